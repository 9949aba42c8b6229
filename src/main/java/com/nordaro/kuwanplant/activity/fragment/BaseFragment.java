/*
 * Gives subclasses one lazily created progress dialog tied to the host activity, and dismisses it
 * when the fragment is destroyed.
 */
package com.nordaro.kuwanplant.activity.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * Base of the fragments that make their own view: offers a progress dialog.
 */
public class BaseFragment extends Fragment {
    private ProgressDialog progressDialog;

    public void showProgressDialog(String message) {
        // Without an attached activity there is no context for the dialog, so the call does
        // nothing.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
