package app.ui;

import android.widget.TextView;

public final class DeferredAction implements Runnable {
    // 通过运行模式区分要执行的操作
    public final int mode;
    public final Object target;

    /**
     * target must be a TextView for mode 0; other modes do nothing. The cast fails only when run.
     */
    public DeferredAction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public void run() {
        switch (mode) {
            case 0:
                // 获取焦点请求
                ((TextView)target).requestFocus();
                break;
        }
    }
}
