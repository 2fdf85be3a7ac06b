/*
 * Lets callers delete a stored queue by its query text through the view model's repository.
 */
package com.syrano.ui.bookmark

suspend fun BookmarkViewModel.deleteBookmarkQueue(queryText: String) {
    repository.deleteQueue(queryText)
}
