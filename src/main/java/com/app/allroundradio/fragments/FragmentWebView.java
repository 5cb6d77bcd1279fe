/*
 * A dialog fragment whose view shows its title argument and loads its url argument in a WebView.
 * Both values come from the arguments set by whoever creates it.
 */
package com.app.allroundradio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.allroundradio.R;

// A dialog that shows its "title" argument and loads its "url" argument in a WebView.
public class FragmentWebView extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment adds the returned view itself.
        // requireArguments throws if the dialog was created without arguments.
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(requireArguments().getString("title"));
        ((WebView) view.findViewById(R.id.webView)).loadUrl(requireArguments().getString("url"));
        return view;
    }
}
