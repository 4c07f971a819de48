/*
 * Captures a GooglePlayReviewPopup and, on each call to a(), passes it to the static
 * createReviewManager and returns the result.
 */
package com.quanoro.application.tools;

/** Deferred call into GooglePlayReviewPopup.createReviewManager. */
public final class ReviewPopupSupplier implements lc.a_2 {

    public final GooglePlayReviewPopup popup;

    public ReviewPopupSupplier(GooglePlayReviewPopup popup) {
        this.popup = popup;
    }

    @Override
    public Object a() {
        return GooglePlayReviewPopup.createReviewManager(popup);
    }
}
