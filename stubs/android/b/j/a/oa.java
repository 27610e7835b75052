package b.j.a;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import b.i.a.h;
import b.j.g.Fa;

/**
 * Stand-in for leanback's SearchFragment: a search box that hands its text to the result provider
 * as it changes and on submit, above the provider's rows, kept current as they change.
 */
public class oa extends h {

    private na provider;
    private Fa clickedListener;
    private RowsView rowsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Only a typed search box is offered; leanback's SearchFragment also has a speech orb for
        // voice search, which this stub lacks.
        EditText searchBox = new EditText(inflater.getContext());
        searchBox.setSingleLine(true);
        searchBox.setHint("Search");
        searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (provider != null) {
                    provider.onQueryTextChange(s.toString());
                }
            }
        });
        searchBox.setOnEditorActionListener((v, actionId, event) ->
                provider != null && provider.onQueryTextSubmit(v.getText().toString()));
        root.addView(searchBox);
        rowsView = RowsView.addTo(root);
        rowsView.clickedListener = clickedListener;
        if (provider != null) {
            rowsView.setAdapter(provider.d());
        }
        return root;
    }

    /** setSearchResultProvider */
    public void a(na provider) {
        this.provider = provider;
        if (rowsView != null) {
            rowsView.setAdapter(provider.d());
        }
    }

    /** setOnItemViewClickedListener */
    public void a(Fa listener) {
        clickedListener = listener;
        if (rowsView != null) {
            rowsView.clickedListener = listener;
        }
    }
}
