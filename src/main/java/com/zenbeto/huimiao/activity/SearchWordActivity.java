/*
 * Searches words while the user types and on the keyboard action, and opens WordDetailsActivity
 * for a tapped row. Both paths call search, which replaces words and rebuilds the adapter from it.
 * Row position n is therefore always words.get(n), and the click handler can index words directly.
 * Typing uses searchWordLikeName, while the action key uses searchWordByName and shows a toast
 * when nothing matches.
 */
package com.zenbeto.huimiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.dao.WordDaoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 查词：输入时按前缀（英文）或释义（中文）联想，按搜索键精确查找，点一条进入单词详情。
 */
public class SearchWordActivity extends BaseActivity {
    private EditText edt_searchBar;
    private ArrayAdapter<String> adapter;
    private List<WordInfo> words = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_word);
        edt_searchBar = (EditText) findViewById(R.id.edt_searchBar);
        ListView list_searchWord = (ListView) findViewById(R.id.list_searchWord);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list_searchWord.setAdapter(adapter);
        findViewById(R.id.btn_searchBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edt_searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so clearing the box empties the list.
                search(false);
            }
        });
        edt_searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, whatever its id, so the keyboard's
                // default handling does not run.
                if (search(true) == 0) {
                    toastInfo("没有找到该单词");
                }
                return true;
            }
        });
        list_searchWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchWordActivity.this, WordDetailsActivity.class);
                intent.putExtra("wordId", words.get(position).id);
                startActivity(intent);
            }
        });
    }

    /** Fills the list and returns the number of hits; an empty box clears it. */
    private int search(boolean exact) {
        String word = edt_searchBar.getText().toString().trim();
        // Cleared first so an empty query yields zero hits and an empty list.
        words.clear();
        if (word.length() > 0) {
            // Text starting with an ASCII character is looked up by word name, anything else by meaning.
            int type = word.charAt(0) < 128 ? WordDaoImpl.WORD_TYPE_ENGLISH : WordDaoImpl.WORD_TYPE_CHINESE;
            words = exact ? new WordDaoImpl(this).searchWordByName(word, type)
                    : new WordDaoImpl(this).searchWordLikeName(word, type);
        }
        adapter.clear();
        for (WordInfo wordInfo : words) {
            adapter.add(wordInfo.wname + "  " + wordInfo.wtrans);
        }
        // Only the action-key path uses the count, to decide whether to toast.
        return words.size();
    }
}
