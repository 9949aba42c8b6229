/*
 * Shows a single image. getInstance stores the URL in the arguments. onCreateView inflates the
 * layout, binds photoView, then calls initView and initData in that order, so zoom is enabled
 * before the image loads. onDestroyView releases the binding made for that view.
 */
package com.nordaro.kuwanplant.activity.album;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;

/**
 * One page of PhotoViewActivity: the picture at the URL given to getInstance, in a zoomable view.
 * Base3Fragment's hooks are called here, in onCreateView.
 */
public class PhotoViewFragment extends Base3Fragment {
    @BindView(R.id.photo_view)
    PhotoView photoView;

    private Unbinder unbinder;

    public static Fragment getInstance(String url) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding has to come before the two hooks, because both use photoView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_view;
    }

    @Override
    protected void initView() {
        photoView.enable();
    }

    @Override
    protected void initData() {
        // This relies on the instance coming from getInstance, which sets the arguments;
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(getArguments().getString("url")).into(photoView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView makes a new unbinder, so unbinding once per destroyed view never hits
        // the "already cleared" error.
        unbinder.unbind();
    }
}
