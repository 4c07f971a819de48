package com.quanoro.application.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of activity_subscription_offer. SpecialOfferActivity looks them up itself (every one is
 * required) and builds this holder from them.
 */
public final class SubscriptionOfferBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView closeOffer;

  @NonNull
  public final MaterialTextView pricePercentage;

  @NonNull
  public final MaterialButton subscribeBtn;

  @NonNull
  public final MaterialTextView subscriptionTrialTxt;

  @NonNull
  public final MaterialButton termsOfUseBtn;

  public SubscriptionOfferBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView closeOffer, @NonNull MaterialTextView pricePercentage,
      @NonNull MaterialButton subscribeBtn, @NonNull MaterialTextView subscriptionTrialTxt,
      @NonNull MaterialButton termsOfUseBtn) {
    this.rootView = rootView;
    this.closeOffer = closeOffer;
    this.pricePercentage = pricePercentage;
    this.subscribeBtn = subscribeBtn;
    this.subscriptionTrialTxt = subscriptionTrialTxt;
    this.termsOfUseBtn = termsOfUseBtn;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
