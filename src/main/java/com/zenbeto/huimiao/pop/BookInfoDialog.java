/*
 * Displays a book's cover, unit count, word count and a row of star icons for its difficulty in
 * the dialog_book_info layout. onCreate looks up the views, so setData and the button getter are
 * usable only after the dialog has been shown or created. setData loads the cover through
 * HttpUtils.loadImage and builds one star view per difficulty level, while the caller wires up the
 * button obtained from getBtn_dialog_bookInfo.
 */
package com.zenbeto.huimiao.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class BookInfoDialog extends Dialog {
    RoundedImageView ic_dialog_bookInfo;
    Button btn_dialog_bookInfo;
    TextView txt_dialog_bookInfo_unitNum,txt_dialog_bookInfo_wordNum;
    LinearLayout layout_dialog_bookInfo_difficultLevel;

    public BookInfoDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_info);
        ic_dialog_bookInfo = (RoundedImageView) findViewById(R.id.ic_dialog_bookInfo);
        btn_dialog_bookInfo = (Button) findViewById(R.id.btn_dialog_bookInfo);
        txt_dialog_bookInfo_unitNum = (TextView) findViewById(R.id.txt_dialog_bookInfo_unitNum);
        txt_dialog_bookInfo_wordNum = (TextView) findViewById(R.id.txt_dialog_bookInfo_wordNum);
        layout_dialog_bookInfo_difficultLevel = (LinearLayout) findViewById(R.id.layout_dialog_bookInfo_difficultLevel);
    }

    /**
     * Must follow show() or create(), since every view it touches is assigned in onCreate.
     */
    public void setData(int bookImgId, String unitNum, String wordNum, int diffLevel) {
        HttpUtils.loadImage(getContext(), bookImgId, ic_dialog_bookInfo);
        txt_dialog_bookInfo_unitNum.setText(unitNum);
        txt_dialog_bookInfo_wordNum.setText(wordNum);
        // Stars are appended to whatever the row already holds: diffLevel 3 adds three stars, and
        // zero or a negative value adds none.
        for (int i = 0; i < diffLevel; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.ic_book_info_star);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each star gets a left margin of BaseUtils.toDpValue(context, 2) and no other
            // margins, which spaces it from the previous child.
            layoutParams.setMargins(BaseUtils.toDpValue(getContext(),2),0,0,0);
            imageView.setLayoutParams(layoutParams);
            layout_dialog_bookInfo_difficultLevel.addView(imageView);
        }
    }

    public Button getBtn_dialog_bookInfo() {
        return btn_dialog_bookInfo;
    }
}
