package com.zenbeto.huimiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.Book;
import com.zenbeto.huimiao.dao.BookDaoImpl;
import com.zenbeto.huimiao.dao.WordDaoImpl;
import com.zenbeto.huimiao.pop.BookInfoDialog;
import com.zenbeto.huimiao.utils.DataStoreUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词书架：列出已解锁(islock=0)的书，点一本看简介，确定后设为当前书。
 * Opened by the home tab (extra tag="homePageFragment") it returns result 2439; opened after
 * sign-in it goes on to MainActivity.
 */
public class BookRackActivity extends BaseActivity {

    /** Cover drawable by book id (1..24); ids without a cover of their own show word_word. */
    public static final int[] COVERS = { R.drawable.word_word, R.drawable.word_word, R.drawable.word_word,
            R.drawable.nmet_xdfhongpi, R.drawable.word_xdfkaoyan, R.drawable.word_lianlianyouci,
            R.drawable.word_hekaiwen, R.drawable.word_hongbaoshu, R.drawable.word_liuyinan,
            R.drawable.cet4_sisidawang, R.drawable.cet4_xdflvpi, R.drawable.cet4_xdfhongpi,
            R.drawable.cet4_tujiesuji, R.drawable.cet4_xhzhoujihua, R.drawable.gre_xdflvpibianxie,
            R.drawable.gre_xdflvpi, R.drawable.gre_grecihui, R.drawable.gre_jianqiao,
            R.drawable.gre_greshengjing, R.drawable.toefl_ciyileiji, R.drawable.toefl_7,
            R.drawable.toefl_xdfhongpi, R.drawable.toefl_21, R.drawable.toefl_xdflvpi,
            R.drawable.cet6_dxyyliuji };

    private List<Book> books = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_rack);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (Long id : new BookDaoImpl(this).getShopedBook()) {
            Book book = new BookDaoImpl(this).getBookFromId(id).get(0);
            books.add(book);
            adapter.add(book.name);
        }
        ListView list_bookRack = (ListView) findViewById(R.id.list_bookRack);
        list_bookRack.setAdapter(adapter);
        list_bookRack.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showBookInfo(books.get(position));
            }
        });
    }

    private void showBookInfo(final Book book) {
        final BookInfoDialog bookInfoDialog = new BookInfoDialog(this);
        bookInfoDialog.show();
        bookInfoDialog.setData(book.id < COVERS.length ? COVERS[book.id] : R.drawable.word_word,
                String.valueOf(book.totalround),
                String.valueOf(new WordDaoImpl(this).getBookWordNum(book.url)), 0);
        bookInfoDialog.getBtn_dialog_bookInfo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookInfoDialog.dismiss();
                chooseBook(book.id);
            }
        });
    }

    /** Stores the book as the old MainFragment derived it: id 2 becomes 9, then url and totalround. */
    private void chooseBook(long bookId) {
        if (bookId == 2) {
            bookId = 9L;
        }
        Book book = new BookDaoImpl(this).getBookFromId(bookId).get(0);
        DataStoreUtil.putLong(this, DataStoreUtil.CurrentBookId, bookId);
        DataStoreUtil.put(this, DataStoreUtil.BOOKNAME, book.url);
        DataStoreUtil.putInt(this, DataStoreUtil.totalChapter, book.totalround);
        if ("homePageFragment".equals(getIntent().getStringExtra("tag"))) {
            setResult(2439);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
