/*
 * Switches fragments inside a container by hiding the current one and adding or showing the new
 * one in a single transaction, and reports whether a fragment can still be used. Fragments are
 * hidden rather than removed, so switching back keeps their views and state.
 */
package com.tordalor.loginmode.utils;

import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrerel.suporairclear.R;

public class FragmentUtils {

  /**
   * @param actContext
   * @param layoutId Fragment上级容器(Linearlayout/Relativelayout/FrameLayout等) Id
   * @param newFragment 要跳转的新的Fragment
   * @param curFragment 当前显示Fragment
   * @param fragmentTag 新的Fragment的 Tag
   * @param addToBackStack 是否压入堆栈
   * @param isAnimation 是否支持动画效果
   */
  public static void replaceFragment(FragmentActivity actContext, int layoutId, Fragment newFragment,
                                     Fragment curFragment, String fragmentTag, boolean addToBackStack, boolean isAnimation){

    FragmentManager fm = actContext.getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    if(addToBackStack){
      // Recording the transaction under fragmentTag lets a back press undo the hide and the add or
      // show.
      ft.addToBackStack(fragmentTag);
    }
    if(isAnimation){
      // This comes before add, hide and show because custom animations apply only to operations
      // added after the call; the order is enter, exit, popEnter, popExit.
      ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
    }
    // A null curFragment means there is nothing to hide.
    if(!newFragment.isAdded()){
      if(curFragment == null){
        ft.add(layoutId, newFragment,fragmentTag);
      }else{
        ft.hide(curFragment).add(layoutId, newFragment,fragmentTag);
      }
    }else if(curFragment == null){
      ft.show(newFragment);
    }else{
      ft.hide(curFragment).show(newFragment);
    }
    // commit schedules the transaction rather than running it at once, and it throws if the
    // activity has already saved its state.
    ft.commit();
  }

  /**
   * 判断Fragment及其所在的Activity是否仍可用
   */
  public static boolean isFragmentAlive(Fragment curFragment){

    // Returns true only for a non-null fragment that is attached to an activity, where the
    // activity is not finishing and the fragment is not being removed.
    if( curFragment != null){
      FragmentActivity actContext = curFragment.getActivity();
      if( actContext != null ){
        if(!(actContext.isFinishing() || curFragment.isRemoving() )){
          // A FragmentActivity is always a ContextWrapper, so this test passes whenever it is
          // reached.
          if(actContext instanceof ContextWrapper){
            return true;
          }
        }
      }
    }
    return false;
  }
}
