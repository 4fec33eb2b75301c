/*
 * Butter Knife view binding for HomeFragment. The constructor looks up seven views by id in the
 * given root and assigns them to the fragment's fields, and unbind clears them again.
 * Utils.findRequiredViewAsType throws when an id is missing from the layout or the view has a
 * different type.
 */
package com.mobile.bonrix.nextrecharge.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.bonrix.nextrecharge.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.gridHome = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'gridHome'", GridView.class);
    target.gridHome1 = Utils.findRequiredViewAsType(source, R.id.grid_home1, "field 'gridHome1'", GridView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tv_rs = Utils.findRequiredViewAsType(source, R.id.tv_rs, "field 'tv_rs'", TextView.class);
    target.gridHome2 = Utils.findRequiredViewAsType(source, R.id.grid_home2, "field 'gridHome2'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the views.
    target.news = null;
    target.username = null;
    target.gridHome = null;
    target.gridHome1 = null;
    target.progressBar = null;
    target.tv_rs = null;
    target.gridHome2 = null;
  }
}
