/*
 * Wraps the activity's support FragmentManager to add or replace fragments in a container, can
 * clear every fragment first, and looks fragments up by tag or by container. The add and replace
 * helpers skip the transaction and return false when the target fragment is already visible;
 * otherwise they return true. Lookups return null when nothing matches and throw
 * ClassCastException if the fragment found is not of the cast type.
 */
package com.app.coda.Utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.coda.MainActivity;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.baseclasses.BaseFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class FragmentUtils {

    public static boolean addFragment(BaseActivity activity, int resourceID, BaseFragment fragment, String TAG, boolean removeALL) {
        FragmentManager manager = activity.getSupportFragmentManager();
        BaseFragment myFragment = (BaseFragment) manager.findFragmentByTag(TAG);

        // A visible fragment already registered under TAG keeps a second copy from being stacked
        // in the container.
        if (myFragment != null && myFragment.isVisible()) {
            return false;
        }
        if (removeALL) {
            removeAllFragment(activity, resourceID);
        }

        // Plain commit throws IllegalStateException once the activity has saved its state, unlike
        // the replace helpers, which use commitAllowingStateLoss.
        manager
                .beginTransaction()
                .add(resourceID, fragment, TAG)
                .commit();

        return true;
    }
    public static boolean addLoginFragment(BaseActivity activity, int resourceID, BaseFragment fragment,String TAG,boolean removeALL){

        FragmentManager manager = activity.getSupportFragmentManager();
        // Looks up by container rather than by tag. It refuses only when this same instance is
        // already visible there, so a different visible fragment still gets the new one added on
        // top.
        BaseFragment myFragment = (BaseFragment) manager.findFragmentById(resourceID);
        if (myFragment != null && myFragment.isVisible()) {
        if(fragment.equals(myFragment)){
            return false;
        }
        }
        if (removeALL) {
            removeAllFragment(activity, resourceID);
        }

        manager
                .beginTransaction()
                .add(resourceID, fragment, TAG)
                .commit();

        return true;

    }

    public static boolean addChildFragment(FragmentManager fragmentManager, int resourceID, BaseFragment fragment, String TAG, boolean removeALL) {
        BaseFragment myFragment = (BaseFragment) fragmentManager.findFragmentByTag(TAG);

        // There is no visibility check and removeALL is not read: the fragment is always added and
        // true is returned.
        fragmentManager
                .beginTransaction()
                .add(resourceID, fragment, TAG)
                .commit();

        return true;
    }
    private static boolean removeAllFragment(BaseActivity activity, int resourceID){
        // Removes every fragment the activity's manager holds, whatever container it sits in. Each
        // removal is its own transaction, and one that throws is printed while the loop goes on.
        List<Fragment> mFragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment mFragment : mFragments) {
            try {
                activity.getSupportFragmentManager().beginTransaction().remove(mFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    public static boolean replaceFragment(BaseActivity activity, int resourceID, BaseFragment fragment, String TAG, boolean removeALL) {
        FragmentManager manager = activity.getSupportFragmentManager();
        BaseFragment myFragment = (BaseFragment) manager.findFragmentByTag(TAG);

        if (myFragment != null && myFragment.isVisible()) {
            return false;
        }
        if (removeALL) {
            removeAllFragment(activity, resourceID);
        }
        // State loss is allowed here, and an IllegalStateException is swallowed while true is
        // still returned, so true does not prove the replace took place.
        try {
            manager
                    .beginTransaction()
                    .replace(resourceID, fragment, TAG)
                    .commitAllowingStateLoss();
        } catch (IllegalStateException mIlegalException) {

        }

        return true;
    }

    public static boolean replaceFragmentwithBackStack(BaseActivity activity, int resourceID, BaseFragment fragment, String TAG) {
        FragmentManager manager = activity.getSupportFragmentManager();
        BaseFragment myFragment = (BaseFragment) manager.findFragmentByTag(TAG);

        if (myFragment != null && myFragment.isVisible()) {
            return false;
        }
        try {
            // The back stack entry is named TAG, so pressing back undoes this replace and restores
            // the previous fragment in the container.
            manager
                    .beginTransaction()
                    .replace(resourceID, fragment, TAG)
                    .addToBackStack(TAG)
                    .commitAllowingStateLoss();
        } catch (Exception mException) {
            mException.printStackTrace();
        }

        return true;
    }

    public static BaseFragment getVisiBleFrament(MainActivity activity, String TAG) {
        return (BaseFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    public static BaseFragment getVisiBleFramentByContainer(BaseActivity activity, int idContanner) {
        return (BaseFragment) activity.getSupportFragmentManager().findFragmentById(idContanner);
    }

    public static BottomSheetDialogFragment getVisibleBottomShitFragment(BaseActivity activity, String TAG) {
        return (BottomSheetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    public static boolean removeFragment(MainActivity activity, String TAG) {
        return true;
    }

}
