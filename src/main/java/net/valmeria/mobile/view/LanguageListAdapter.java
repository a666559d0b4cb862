/*
 * Adapts an ObservableList of Language objects to text rows showing each language name. getView
 * has two modes chosen by layout: for languagelistitem it ignores convertView and keeps one view
 * per language id in viewCache, building and styling it only on first request; for any other
 * layout it recycles convertView, sets only the name text without a font, and still records the
 * view in the cache, which that mode never reads.
 */
package net.valmeria.mobile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Hashtable;

import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.ObservableList;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Language;

public class LanguageListAdapter extends BaseAdapter {
	private ApplicationHost app;
	private ObservableList items;
	private int layoutId;
	private LayoutInflater inflater;
	/**
	 * Keyed by language id rather than position, so a language keeps its row even if the list is
	 * reordered.
	 */
	private Hashtable viewCache;
		
	public LanguageListAdapter(CallbackHost host, int layoutId, ObservableList languages) {
		this.app = (ApplicationHost)host.getRequestContext();
		this.items = languages;		
		this.viewCache = new Hashtable();
		this.layoutId = layoutId;
		this.inflater = LayoutInflater.from(host.getContext());
	}

	public Language getLanguage(int position) {
		return (Language)items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getLanguage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		// language list items are cached per language id
		if (this.layoutId == R.layout.languagelistitem) {
			if (this.viewCache.containsKey(getLanguage(position).getLanguageId()))
				view = (View)this.viewCache.get(getLanguage(position).getLanguageId());
			else {
				// The standard font is applied only here, so cached rows are styled once and keep
				// it.
				view = inflater.inflate(this.layoutId, parent, false);
					
				TextView textView = (TextView)view.findViewById(R.id.textView1);
				Language language = getLanguage(position);
				textView.setTypeface(this.app.getRequestManager().getStandardFont());
				textView.setText(language.getLanguageName());
				this.viewCache.put(getLanguage(position).getLanguageId(), view);
			}
		} else {
			if (convertView == null)
				view = inflater.inflate(this.layoutId, parent, false);
			else view = convertView;			
			
			TextView languageName = (TextView)view.findViewById(R.id.textView1);
			Language language = getLanguage(position);
			languageName.setText(language.getLanguageName());
			this.viewCache.put(getLanguage(position).getLanguageId(), view);
		}		
		
		return view;
	}
}
