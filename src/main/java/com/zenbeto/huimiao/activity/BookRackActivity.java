/*
 * Lists the books returned by getShopedBook. Tapping one opens a dialog with its cover, total
 * rounds and word count, and confirming stores it as the current book. books holds the Book
 * objects in the same order as the adapter's names, so a tapped position indexes both. chooseBook
 * writes three preferences that other screens read: CurrentBookId, BOOKNAME (set to the book's
 * url) and totalChapter. It then returns result 2439 to its caller or starts MainActivity, and
 * finishes in both cases.
 */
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
import com.zenbeto.huimiao.fragment.HomePageFragment;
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

    private List<Book> books = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_rack);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Each id is looked up again with its own BookDaoImpl, and only the first match is kept.
        // get(0) throws if getBookFromId returns an empty list for an id.
        for (Long id : new BookDaoImpl(this).getShopedBook()) {
            // Adding to books and to the adapter in the same step keeps list positions aligned
            // with books indexes.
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
        // The word count is counted from the word data by the book's url, the same value
        // chooseBook later stores under BOOKNAME.
        bookInfoDialog.setData(HomePageFragment.getImageFromBookId(book.id),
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

    /** Stores the book picked, its url and totalround. */
    private void chooseBook(long bookId) {
        // The book is read again by id rather than reused from the list, so the stored values come
        // straight from the database.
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
