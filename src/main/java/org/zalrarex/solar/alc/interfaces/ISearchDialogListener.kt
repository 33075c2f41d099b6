/*
 * Receives the text a search dialog reports when searching is clicked.
 */
package org.zalrarex.solar.alc.interfaces

interface ISearchDialogListener {
    fun onSearchedClicked(searchText: String)
}
