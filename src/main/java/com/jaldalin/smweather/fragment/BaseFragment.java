/*
 * Base fragment that gets its root view from the subclass, binds annotated fields to it with
 * ButterKnife and then calls initView. Each visibility hint lazily creates the presenter once,
 * attaches this fragment to it and starts loadData when the fragment becomes visible, then passes
 * the flag on to visible. The presenter and the view binding are both held in fields, and
 * onDestroy releases them. Subclasses supply three things: the view, the view setup and the
 * presenter.
 */
package com.jaldalin.smweather.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldalin.smweather.presenter.BasePresenter;
import com.jaldalin.smweather.utils.LogUtil;

/**
 * 所有Fragment基类，封装Fragment生命周期，让子类更好的处理懒加载以及处理数据刷新问题
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {

    /**
     * Read here only in onResume, where its "weather_city" string is logged when the bundle is
     * non-null.
     */
    public Bundle mArguments;

    /**
     * Set in onCreateView and released in onDestroy; it stays null if no view was ever created.
     */
    private Unbinder mUnbinder;

    //相当于Fragment的onCreate
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("ZH: onCreate");
    }

    //相当于Fragment的onCreateView
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding comes after the subclass inflates, and initView comes after binding, so initView
        // can already use the bound fields.
        View view = createView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Must return the root view, since ButterKnife binds the subclass's annotated fields against
     * it.
     */
    protected abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Runs each time onCreateView runs, after the fields are bound.
     */
    protected abstract void initView();

    /**
     * Gets every visibility hint, both true and false, after the presenter has been attached and
     * loading has started.
     */
    protected abstract void visible(boolean visible);


    //相当于Fragment的onActivityCreated
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Created on the first visibility hint, kept for the fragment's lifetime, and detached in
     * onDestroy.
     */
    private T mPresenter;

    @Override
    public void onResume() {
        super.onResume();
        if (mArguments != null) {
            LogUtil.log("onResume" + mArguments.getString("weather_city"));
        }
    }

    /**
     * Called from setUserVisibleHint whenever mPresenter is still null.
     */
    protected abstract T createPresenter();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreate (see the lifecycle note below), so the presenter is
        // created here rather than in onCreate.
        if (mPresenter == null) {
            mPresenter = createPresenter();
            LogUtil.log("getView+++setUserVisibleHint" + this);
        }
        // Every switch to visible attaches the presenter and reloads, so a page swiped back into
        // view fetches data again; the cast requires the subclass to implement V.
        if (isVisibleToUser) {
            mPresenter.attachView((V) this);
            mPresenter.loadData();
        }
        visible(isVisibleToUser);
    }

    /*
     *.......................生命周期函数...............................
     *  --> onAttach --> onCreate --> onCreateView --> onViewCreated --> onActivityCreate --> onStart --> onResume
     *     ViewPager 初始化 Fragment 时：
     *      -->setUserVisibleHint --> onAttach --> onCreate -->onCreateView --> onViewCreated --> onActivityCreate --> onStart --> onResume
     *     常驻Activity 时：
     *      --> onResume --> onStop --> onStart --> onResume
     *     退出或者 ViewPager 移动出当前界面时：
     *      --> onPause --> onStop--> onDestroyView --> onDestroy --> onDetach
     *     ViewPager 移动回来时：
     *      --> setUserVisibleHint --> onCreateView --> onViewCreated --> onActivityCreate --> onStart -->onResume
     * */


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is null if no visibility hint ever arrived.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // The unbinder is null if onCreateView never ran.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        LogUtil.log("ZH: fragment onDestroy" + this);
    }


}
