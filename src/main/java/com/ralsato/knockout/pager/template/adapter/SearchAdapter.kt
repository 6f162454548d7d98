/*
 * Adapts a cursor of recent search queries into dropdown rows, with a header row at position 0
 * that offers to clear the history. create queries at most five suggestions and builds the adapter
 * through the Uri constructor, which sets up the SearchRecentSuggestions writer. saveQuery and the
 * header's clear action both write through that writer and then notify the suggest Uri. getCount,
 * getView and getSuggestion all shift by one, so list position n reads cursor row n - 1. Binding
 * happens in getView because bindView is left empty.
 */
package com.ralsato.knockout.pager.template.adapter

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.SearchRecentSuggestions
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cursoradapter.widget.CursorAdapter
import app.suggest.SearchSuggestions
import com.ralsato.knockout.R
import com.ralsato.knockout.pager.template.utils.SimpleSearchSuggestionsProvider

class SearchAdapter(context: Context, cursor: Cursor?, autoRequery: Boolean = true) : CursorAdapter(context, cursor, autoRequery) {

    private lateinit var suggestions: SearchRecentSuggestions
    private var context: Context = context
    private lateinit var uri: Uri

    companion object{
        private val getLimit = 5

        fun create(context: Context): SearchAdapter {
            val uri = SearchSuggestions.buildSuggestUri(context, getLimit)
            return SearchAdapter(context, SearchSuggestions.querySuggestions(context, uri = uri), uri)
        }
        class ViewHolder {
            lateinit var suggest: TextView
            lateinit var emptyHistory: TextView
        }
    }
    /**
     * Only this constructor assigns suggestions and uri, which saveQuery and the header click both
     * need.
     */
    constructor(context: Context, cursor: Cursor?, uri: Uri): this(context, cursor) {
        suggestions = SearchRecentSuggestions(context, SimpleSearchSuggestionsProvider.getAuthority(), SimpleSearchSuggestionsProvider.getMode())
        this.context = context
        this.uri = uri
    }

    private fun populateView(view: View, context: Context?, cursor: Cursor?, pos: Int) {
        val holder = view.tag as ViewHolder
        if (pos == 0) {
            holder.suggest.setText(R.string.label_historical_record)
            holder.emptyHistory.visibility = View.VISIBLE
            // Clearing deletes every saved query, then the Uri is notified so observers of it can
            // reload the list.
            holder.emptyHistory.setOnClickListener{
                suggestions.clearHistory()
                context!!.contentResolver.notifyChange(uri, null)
            }
            return
        }
        // Minus one skips the header, so list position 1 reads cursor row 0.
        cursor?.moveToPosition(pos - 1)
        holder.suggest.text = cursor?.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))
        // Rows are recycled, so a view last used as the header must lose its clear button and
        // listener here.
        holder.emptyHistory.visibility = View.GONE
        holder.emptyHistory.setOnClickListener(null)
    }

    fun getSuggestion(position: Int): String?{
        // Position 0 is the header and positions past the last cursor row have no query; with 3
        // rows only positions 1 to 3 return text.
        return if (position in 1..cursor.count) {
            cursor.moveToPosition(position-1)
            cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))
        } else {
            null
        }
    }

    fun saveQuery(query: String) {
        suggestions.saveRecentQuery(query, null)
        context.contentResolver.notifyChange(uri, null)
    }

    override fun bindView(view: View?, context: Context?, cursor: Cursor?) {
    }

    override fun getCount(): Int {
        // One extra row for the header at position 0 when there are suggestions.
        val count = super.getCount()
        // With no suggestions nothing is shown, not even the header.
        return if (count > 0) count + 1 else 0
    }

    @SuppressLint("RestrictedApi")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (!mDataValid) throw IllegalStateException("this should only be called when the cursor is valid")
        // populateView casts the tag to ViewHolder, so any reused view must come from newView.
        val view: View = convertView ?: newView(mContext, mCursor, parent)
        populateView(view, mContext, mCursor, position)
        return view
    }

    override fun newView(context: Context, cursor: Cursor?, parent: ViewGroup): View {
        val holder = ViewHolder()
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.search_suggestion_item, parent, false)
        holder.suggest = view.findViewById(R.id.suggest)
        holder.emptyHistory = view.findViewById(R.id.empty_history)
        view.tag = holder
        return view
    }
}
