/*
 * Builds a content URI for search suggestions and queries the suggestions provider through
 * ContentResolver.
 */
package app.suggest

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.ralsato.knockout.pager.template.utils.SimpleSearchSuggestionsProvider

class SearchSuggestions {

    companion object{
        /**
         *  通过ContentResolver查询搜索建议
         */
        fun querySuggestions(context:Context, query:String = "", uri: Uri): Cursor? {
            // The query is passed as the single argument for the ? placeholder, and an empty query
            // is still passed.
            val selectionArgs = arrayOf(query)
            // 在ContentResolver的query调用中，null填充的是projection，即字段投影列表
            return context.contentResolver.query(
                uri,
                null,
                " ?",
                selectionArgs,
                null
            )
        }

        /**
         * The context parameter is not read here.
         */
        fun buildSuggestUri(context: Context,limit:Int = -1): Uri {
            val builder = Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT).authority(SimpleSearchSuggestionsProvider.getAuthority())
            builder.appendPath("search_suggest_query")
            // The limit parameter is added only when it is positive. With the default of -1 no
            // limit is sent, while a limit of 5 gives search_suggest_query?limit=5.
            if (limit>0) {
                builder.appendQueryParameter("limit", limit.toString())
            }
            return builder.build()
        }
    }
}
