/*
 * Common base for the app's support-library fragments, adding no behavior of its own.
 */
package com.mg.kode.kodebrowser.ui.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
