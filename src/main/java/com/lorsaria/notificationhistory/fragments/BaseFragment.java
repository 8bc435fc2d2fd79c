/*
 * Base for the app's fragments. It inflates the layout a subclass names through getLayoutId, binds
 * that subclass's annotated views with ButterKnife, and releases them in onDestroyView. It also
 * keeps the activity as the context for toasts, and keeps the attaching context as a
 * FragmentController when it implements that interface. appPref is declared here for subclasses to
 * set.
 */
package com.lorsaria.notificationhistory.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.interfaces.FragmentController;

public abstract class BaseFragment extends Fragment {
    Unbinder unbinder;
    private FragmentController fragmentController;
    private Context context;
    AppPref appPref;


    public abstract Integer getLayoutId();

    String[] permissions = {};
    int requestCode = 1210;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // fragmentController stays null when the host does not implement FragmentController.
        if (context instanceof FragmentController) {
            fragmentController = (FragmentController) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout given by the subclass
        if (getLayoutId() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            // Inflates without attaching to container, saves the activity for toasts, then binds.
            // unbinder and context are set only on this path; a null layout id leaves both unset.
            View view = inflater.inflate(getLayoutId(), container, false);
            context = getActivity();
            unbinder = ButterKnife.bind(this, view);
            return view;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, which sets the subclass's bound fields to
        // null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showToast(String message, boolean isForSuccess) {
        showToastWithDuration(message, isForSuccess, Toast.LENGTH_LONG);
    }

    /**
     * Shows the toast only when isForSuccess is true; false shows nothing. Uses the context saved
     * in onCreateView.
     */
    public void showToastWithDuration(String message, boolean isForSuccess, int duration) {
        if (isForSuccess)
            Toast.makeText(context, message, duration).show();
    }

}
