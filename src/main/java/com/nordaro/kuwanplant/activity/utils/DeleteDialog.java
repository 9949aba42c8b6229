/*
 * Builds a centered, fixed-width confirmation dialog with a message line, a confirm button and a
 * cancel button. Only cancel is wired here, and it just dismisses the dialog. Callers get the
 * confirm view through getDelete to attach their own action, and they can change the message text
 * and the text colors. A touch outside the dialog does not close it.
 */
package com.nordaro.kuwanplant.activity.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;

public class DeleteDialog extends Dialog
{
    private TextView delete;
    private TextView cancle;
    private Context mContext;
    private TextView tv_delete;

    public DeleteDialog(Context context)
    {
        // 使用自定义的dialog样式
        super(context, R.style.CallDialog);
        // 填充Dialog的布局文件
        setContentView(R.layout.delete_dialog);
        mContext = context;
        initView();
    }

    private void initView()
    {
        // 设置相对对话框的位置，大小
        Window window = getWindow();
        // 居中显示
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 读取尺寸资源中的宽度
        int size = (int) (mContext.getResources().getDimension(R.dimen
                .x600));
        // 设置该Dialog宽度
        layoutParams.width = size;
        window.setAttributes(layoutParams);
        delete = (TextView) findViewById(R.id.delete);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        cancle = (TextView) findViewById(R.id.cancel);
        cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });

        // After this, only the cancel button or the back key closes the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * No listener is set on this view here, so the caller must add one and dismiss the dialog
     * itself if needed.
     */
    public TextView getDelete() {
        return delete;
    }

    public void setTvDelete(String str) {
        tv_delete.setText(str);
    }

    public void setTvDeleteTextColor(int color) {
        tv_delete.setTextColor(color);
    }

    public void setdeleteTextColor(int color) {
        delete.setTextColor(color);
    }

    public void setcancleTextColor(int color) {
        cancle.setTextColor(color);
    }
}
