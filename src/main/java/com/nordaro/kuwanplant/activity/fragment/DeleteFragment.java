/*
 * Builds one fragment per image. getInstance keeps the path or URL in the arguments, and
 * onCreateView inflates the shared photo layout, binds photoView and has Glide load the image into
 * it straight away. onDestroyView releases the binding.
 */
package com.nordaro.kuwanplant.activity.fragment;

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
 * One page of DeleteAlbumActivity: shows the picture at the path or URL given to getInstance.
 */
public class DeleteFragment extends Fragment {
    @BindView(R.id.photo_view)
    PhotoView photoView;

    private Unbinder unbinder;

    public static Fragment getInstance(String url) {
        DeleteFragment fragment = new DeleteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The load must follow the bind, because photoView is null until ButterKnife fills it.
        Glide.with(this).load(getArguments().getString("url")).into(photoView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference once the view is gone; the next onCreateView makes a fresh
        // unbinder.
        unbinder.unbind();
    }
}
