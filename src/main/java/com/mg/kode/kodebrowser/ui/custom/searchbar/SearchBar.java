/*
 * Address text field: an AppCompatEditText with the two-argument constructor that layout inflation
 * calls.
 */
package com.mg.kode.kodebrowser.ui.custom.searchbar;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class SearchBar extends AppCompatEditText {

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
