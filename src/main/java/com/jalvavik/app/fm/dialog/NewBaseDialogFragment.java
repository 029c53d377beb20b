/*
 * Base class for dialogs whose window width, height and gravity are stored in the fragment
 * arguments. They are read back in onStart, so a rebuilt dialog keeps its layout. The result and
 * dismiss listeners live only on the instance. Subclasses can opt into EventBus with
 * isRegisterEventBus; it registers in onCreate and unregisters in onDestroy, and events reach
 * receiveEvent on the main thread.
 */
package com.jalvavik.app.fm.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 弹窗基类。
 * <p>
 * 子类用 {@link Builder} 设置弹窗的宽高和位置，再在 newInstance 里用 {@link #getArgumentBundle(Builder)}
 * 把它们放进 arguments（系统重建弹窗时仍然有效），内容布局由 {@link #setView} 提供。
 * 结果通过 {@link #mDialogResultListener} 交回，关闭时回调 {@link #mDialogDismissListener}。
 */
public abstract class NewBaseDialogFragment extends DialogFragment {

    /**
     * Private argument keys, so a subclass can only write these values through getArgumentBundle.
     */
    private static final String KEY_WIDTH = "new_base_dialog_width";
    private static final String KEY_HEIGHT = "new_base_dialog_height";
    private static final String KEY_GRAVITY = "new_base_dialog_gravity";

    /**
     * 结果回调，只保存在内存里：系统重建的弹窗没有回调。
     */
    protected DialogResultListener mDialogResultListener;
    /**
     * 关闭回调，同样只保存在内存里。
     */
    protected DialogDismissListener mDialogDismissListener;

    /**
     * 把 Builder 里的宽、高、位置放进一个新的 Bundle，子类再往里追加自己的参数。
     */
    protected static Bundle getArgumentBundle(Builder builder) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_WIDTH, builder.width);
        bundle.putInt(KEY_HEIGHT, builder.height);
        bundle.putInt(KEY_GRAVITY, builder.gravity);
        return bundle;
    }

    /**
     * 子类的内容布局。
     */
    protected abstract View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isRegisterEventBus must give the same answer here and in onDestroy. Otherwise register
        // and unregister don't pair up.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 内容布局自己画标题和背景
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Before the dialog or its window exists there is nothing to size, so the method returns
        // early.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // 透明窗口背景，圆角等效果由内容布局决定
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Bundle args = getArguments();
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int gravity = Gravity.CENTER;
        // Arguments that did not come from getArgumentBundle fall back to wrap-content size at the
        // center, the same as Builder's defaults.
        if (args != null) {
            width = args.getInt(KEY_WIDTH, width);
            height = args.getInt(KEY_HEIGHT, height);
            gravity = args.getInt(KEY_GRAVITY, gravity);
        }
        // This runs on every onStart, so the size is applied again whenever the dialog returns to
        // the foreground.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // 占满宽度时去掉窗口默认的左右留白
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // DialogFragment routes cancel through onDismiss as well, so the listener runs for both.
        super.onDismiss(dialog);
        if (mDialogDismissListener != null) {
            mDialogDismissListener.dismiss(this);
        }
    }

    @Override
    public void onDestroy() {
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Both setters return this so they can be chained after newInstance. They use the raw listener
     * type, so results arrive as Object.
     */
    public NewBaseDialogFragment setDialogResultListener(DialogResultListener dialogResultListener) {
        this.mDialogResultListener = dialogResultListener;
        return this;
    }

    public NewBaseDialogFragment setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.mDialogDismissListener = dialogDismissListener;
        return this;
    }

    /**
     * 返回 true 时弹窗在创建到销毁之间接收 EventBus 消息，由 {@link #receiveEvent} 处理。
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    protected void receiveEvent(MessageEvent event) {
    }

    /**
     * 弹窗参数构建器。
     *
     * @param <T> 子类自己的 Builder，保证链式调用返回子类类型
     * @param <D> 构建出的弹窗类型
     */
    public abstract static class Builder<T extends Builder, D extends NewBaseDialogFragment> {
        /**
         * These defaults match onStart's, so an untouched builder gives the same window as having
         * no arguments at all.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;

        /**
         * 窗口宽高，单位像素，也可以是 MATCH_PARENT(-1) / WRAP_CONTENT(-2)。
         */
        @SuppressWarnings("unchecked")
        public T setSize(int width, int height) {
            this.width = width;
            this.height = height;
            // The cast is only correct when a subclass declares itself as T.
            return (T) this;
        }

        /**
         * 窗口位置，如 Gravity.CENTER、Gravity.BOTTOM。
         */
        @SuppressWarnings("unchecked")
        public T setGravity(int gravity) {
            this.gravity = gravity;
            return (T) this;
        }

        public abstract D build();
    }
}
