/*
 * Base activity for the MVP layer. onCreate creates the presenter and caches the application,
 * onResume attaches this activity as the presenter's view, and onDestroy detaches it. Pause and
 * resume also report the session to Umeng.
 */
package com.renleto.dragondelivery.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renleto.dragondelivery.Application.MyApp;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：BaseActivity，所有Activity都要继承至此。
 */
public abstract class BaseMVPActivity<V extends IBaseView, P extends BasePersenter<V>> extends AppCompatActivity implements IBaseView {

    public P myPresenter;
    Activity mactivity;
    BaseMVPActivity oContext;
    MyApp application;

    public P getPersenter() {
        return myPresenter;
    }

    public abstract P initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mactivity = this;
        // The presenter gets its view only in onResume, so it has no view between this point and
        // the first resume.
        myPresenter = initPresenter();
        if (application == null) {
            application = (MyApp) this.getApplication();
        }
        oContext = this;
        // The base hook does nothing, so removeALLActivity finishes only activities that a
        // subclass registers with the application.
        addActivity();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myPresenter != null) {
            myPresenter.setonDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (myPresenter != null) {
            myPresenter.attch((V) this);
        }
        MobclickAgent.onResume(this);
    }

    public void addActivity() {
    }

    public void removeALLActivity() {
        application.removeALLActivity_();
    }

    public void setEditTexttHuo(EditText editTextHuo) {
        editTextHuo.setFocusable(true);
        editTextHuo.setFocusableInTouchMode(true);
        editTextHuo.requestFocus();
        editTextHuo.findFocus();
        InputMethodManager inputManager = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so that SHOW_FORCED opens the keyboard for this field.
        inputManager.showSoftInput(editTextHuo, InputMethodManager.SHOW_FORCED);
    }
}
