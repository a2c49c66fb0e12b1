/*
 * Base for tip dialogs that binds views with ButterKnife, injects dependencies from the app
 * component and turns a released back key into a cancel. Once the view exists, views are bound,
 * injection runs and a key listener for this fragment is set on the dialog. A back release runs
 * the onBackKeyPressed hook, dismisses, then calls onCancel, which notifies any TipDismissListener
 * set through setCancelListener. onDestroy unbinds and drops both the listener and the attached
 * data.
 */
package com.brironix.weather.view.dialog.tips;

public abstract class BaseTipDialogFragment extends android.support.v4.app.DialogFragment {
    
    /**
     * Data a subclass or caller attaches to the tip. It is cleared to null in onDestroy.
     */
    protected Object attachedData;
    
    protected TipDismissListener cancelListener;
    
    private butterknife.Unbinder unbinder;
    
    public BaseTipDialogFragment() {
        super();
    }
    
    @android.support.annotation.CallSuper()
    @java.lang.Override()
    public void onViewCreated(android.view.View view, @android.support.annotation.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keep the Unbinder so onDestroy can release the bound views.
        unbinder = butterknife.ButterKnife.bind(this, view);
        // Injection runs after binding each time a view is created. Because of CallSuper,
        // subclasses that override this method must call super to get both steps.
        getAppComponent().inject(this);
                final android.app.Dialog dialog = getDialog();
        // Setting this replaces any key listener the dialog had before, so a subclass that wants
        // its own must set it after this call.
        dialog.setOnKeyListener(com.brironix.weather.view.dialog.tips.BaseTipKeyListener.create(this));
    }
    
    // Releasing the back key dismisses the dialog and treats it as a cancel.
    private boolean handleBackKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        // Only the release acts. In one back press the ACTION_DOWN returns false and passes on,
        // and the ACTION_UP is handled and returns true.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_UP) {
            onBackKeyPressed();
            // Dismissing with allowed state loss avoids the exception a plain dismiss throws once
            // state has been saved.
            dismissAllowingStateLoss();
            // A programmatic dismiss fires no cancel callback, so onCancel is called here directly
            // to reach cancelListener.
            onCancel(dialog);
            return true;
        } else {
            return false;
        }
    }
    
    protected com.brironix.weather.di.components.AppComponent getAppComponent() {
        return com.brironix.weather.App.getInstance().getAppComponent();
    }
    
    /**
     * Hook that runs before the dismiss. It is empty here and meant for subclasses to override.
     */
    public void onBackKeyPressed() {
    }
    
    public void setCancelListener(TipDismissListener listener) {
        this.cancelListener = listener;
    }
    
    @java.lang.Override()
    public void onDestroy() {
        super.onDestroy();
        // The Unbinder is null when no view was ever created, so unbinding is guarded.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clearing these means a destroyed fragment keeps neither the caller's listener nor the
        // attached data reachable.
        cancelListener = null;
        attachedData = null;
    }
    
    @java.lang.Override()
    public void onCancel(android.content.DialogInterface dialog) {
        // Runs for every cancel that reaches this method, including the one handleBackKey
        // triggers. With no listener set, only the default handling runs.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
    
    // Gives the key listener access to the private back key handler.
    static boolean dispatchBackKey(BaseTipDialogFragment fragment, android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        return fragment.handleBackKey(dialog, keyCode, event);
    }
    
    /**
     * Empty implementation of {@link TipDismissListener}.
     */
    public static class EmptyTipDismissListener implements TipDismissListener {
        
        public EmptyTipDismissListener() {
            super();
        }
        
        @java.lang.Override()
        public void onClickConfirm() {
        }
        
        @java.lang.Override()
        public void onCancel() {
        }
    }
    
    public interface TipDismissListener {
        
        /**
         * Callback when users clicking confirm button.
         */
        void onClickConfirm();
        
        /**
         * Callback when cancel dialog.
         * Dialog canceled when user click outside of window or press
         * back button.
         */
        void onCancel();
    }
}
