// Stand-in for me.yokeyword.fragmentation.SupportHelper of Fragmentation (not served on Maven Central): the
// fragment transactions behind SupportActivity and SupportFragment, over androidx FragmentManager. A fragment
// is added under its class name as tag and back-stack name, and remembers its container id in its arguments.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class SupportHelper {
    static final String ARG_CONTAINER = "fragmentation_arg_container";

    private SupportHelper() {
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBackStack) {
        Fragment fragment = bindContainerId(containerId, to);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment, tag(fragment));
        if (addToBackStack) ft.addToBackStack(tag(fragment));
        ft.commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = bindContainerId(containerId, fragments[i]);
            ft.add(containerId, fragment, tag(fragment));
            if (i != showPosition) ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows show and hides hide; with no hide, every other fragment of the manager is hidden. */
    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) return;
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide == null) {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != null && fragment != show) ft.hide(fragment);
            }
        } else {
            ft.hide((Fragment) hide);
        }
        ft.commitAllowingStateLoss();
    }

    /** Adds to over from in from's container, hiding from, on the back stack. */
    static void start(FragmentManager fm, ISupportFragment from, ISupportFragment to) {
        Fragment fromFragment = (Fragment) from;
        Fragment fragment = bindContainerId(containerId(fromFragment), to);
        FragmentTransaction ft = fm.beginTransaction().add(containerId(fromFragment), fragment, tag(fragment));
        ft.addToBackStack(tag(fragment)).hide(fromFragment).commitAllowingStateLoss();
    }

    /** Removes from (popping its back-stack entry when it is the top one) and puts to in its place. */
    static void startWithPop(FragmentManager fm, ISupportFragment from, ISupportFragment to) {
        Fragment fromFragment = (Fragment) from;
        int containerId = containerId(fromFragment);
        Fragment pre = (Fragment) getPreFragment(fromFragment);
        int count = fm.getBackStackEntryCount();
        boolean fromOnTop = count > 0 && tag(fromFragment).equals(fm.getBackStackEntryAt(count - 1).getName());
        if (fromOnTop) fm.popBackStack();
        Fragment fragment = bindContainerId(containerId, to);
        FragmentTransaction ft = fm.beginTransaction();
        if (!fromOnTop) ft.remove(fromFragment);
        if (pre != null) ft.hide(pre);
        ft.add(containerId, fragment, tag(fragment)).addToBackStack(tag(fragment)).commitAllowingStateLoss();
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) fm.popBackStack();
    }

    /** Pops back to the entry of targetClass, including it when includeTarget. */
    static void popTo(FragmentManager fm, Class<?> targetClass, boolean includeTarget) {
        fm.popBackStack(targetClass.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /** The last added fragment of fm that is an ISupportFragment. */
    public static ISupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) return (ISupportFragment) fragments.get(i);
        }
        return null;
    }

    /** The ISupportFragment added before fragment in its manager. */
    public static ISupportFragment getPreFragment(Fragment fragment) {
        FragmentManager fm = fragment.getParentFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        int index = fragments.indexOf(fragment);
        for (int i = index - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) return (ISupportFragment) fragments.get(i);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        Fragment fragment = fm.findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(fragment) ? (T) fragment : null;
    }

    /** The innermost fragment that is resumed and not hidden, searching from the top of fm. */
    static ISupportFragment getActiveFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()) {
                ISupportFragment child = getActiveFragment(fragment.getChildFragmentManager());
                return child != null ? child : (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /** Offers the back press to fragment, then to its parents; true when one handled it. */
    static boolean dispatchBackPressed(ISupportFragment fragment) {
        if (fragment == null) return false;
        if (fragment.onBackPressedSupport()) return true;
        Fragment parent = ((Fragment) fragment).getParentFragment();
        return parent instanceof ISupportFragment && dispatchBackPressed((ISupportFragment) parent);
    }

    private static Fragment bindContainerId(int containerId, ISupportFragment to) {
        Fragment fragment = (Fragment) to;
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putInt(ARG_CONTAINER, containerId);
        return fragment;
    }

    private static int containerId(Fragment fragment) {
        Bundle args = fragment.getArguments();
        return args != null && args.containsKey(ARG_CONTAINER) ? args.getInt(ARG_CONTAINER) : fragment.getId();
    }

    private static String tag(Fragment fragment) {
        return fragment.getClass().getName();
    }
}
