/*
 * Callback that lets callers switch a host activity's tab by index.
 */
package com.melvilio.activity.base;

public interface ChangeFragmentListener {

        public void changeFragment(int type);
    }
