package ads

/** SubscriptionActivity only declares a field of this type; nothing in the tree calls a member of it. */
class AdsHelper
