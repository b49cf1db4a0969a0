/*
 * Shows a confirm-or-cancel prompt from the dialog_ask layout, with content text that can scroll.
 * Callers fill in the title, content and buttons through the getters, and register an
 * AskDialogConfirm to run when the submit button is pressed. The view fields are assigned in
 * onCreate, which Dialog runs on the first show() or create(), so the getters return null before
 * then. Cancel, submit and the dismiss icon all close the dialog; only submit also notifies the
 * callback.
 */
package com.zenbeto.huimiao.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenbeto.huimiao.R;

public class AskDialog extends Dialog implements View.OnClickListener{
    private TextView txt_askDialog_title,txt_askDialog_content;
    private Button btn_askDialog_cancel,btn_askDialog_sub;
    /**
     * Optional; when null, submit just closes the dialog.
     */
    private AskDialogConfirm confirmCallBack;
    private ImageButton btn_askDialog_dismiss;
    public AskDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ask);
        txt_askDialog_title = (TextView)findViewById(R.id.txt_askDialog_title);
        txt_askDialog_content = (TextView)findViewById(R.id.txt_askDialog_content);
        btn_askDialog_cancel = (Button)findViewById(R.id.btn_askDialog_cancel);
        btn_askDialog_sub = (Button)findViewById(R.id.btn_askDialog_sub);
        btn_askDialog_dismiss = (ImageButton)findViewById(R.id.btn_askDialog_dismiss);
        // Lets long content text scroll inside its fixed-size view instead of being cut off.
        txt_askDialog_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        bindListener();
    }

    public void bindListener(){
        btn_askDialog_sub.setOnClickListener(this);
        btn_askDialog_cancel.setOnClickListener(this);
        btn_askDialog_dismiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through and do nothing.
        switch (view.getId()){
            case  R.id.btn_askDialog_cancel :
                this.dismiss();
                break;
            case R.id.btn_askDialog_sub :
                // The callback runs first, while the dialog is still showing, and the dialog is
                // closed afterwards.
                if(confirmCallBack!=null)confirmCallBack.confirmed();
                this.dismiss();
                break;
            case R.id.btn_askDialog_dismiss:
                this.dismiss();
                break;
        }
    }

    public TextView getTxt_askDialog_title() {
        return txt_askDialog_title;
    }

    public TextView getTxt_askDialog_content() {
        return txt_askDialog_content;
    }

    public Button getBtn_askDialog_sub() {
        return btn_askDialog_sub;
    }

    public Button getBtn_askDialog_cancel() {
        return btn_askDialog_cancel;
    }

    public ImageButton getBtn_askDialog_dismiss() {
        return btn_askDialog_dismiss;
    }

    /**
     * Implemented by callers to act on the user's confirmation.
     */
    public interface AskDialogConfirm{
        void confirmed();
    }

    public void setConfirmCallBack(AskDialogConfirm confirmCallBack) {
        this.confirmCallBack = confirmCallBack;
    }
}
