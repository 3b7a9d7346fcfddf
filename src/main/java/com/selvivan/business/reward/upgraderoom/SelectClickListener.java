/*
 * Click handler for a row's book button: it passes the clicked holder's current position to the
 * adapter's registered select listener.
 */
package com.selvivan.business.reward.upgraderoom;

public class SelectClickListener extends RoomUpgradeAdapter.ViewHolderClickListener {
  public final RoomUpgradeAdapter adapter;

  public SelectClickListener(RoomUpgradeAdapter adapter, RoomUpgradeAdapter.ViewHolder holder) {
    // A qualified super call is required because ViewHolderClickListener is an inner class of the
    // adapter.
    adapter.super(holder);
    this.adapter = adapter;
  }

  @Override
  public void onHolderClick(RoomUpgradeAdapter.ViewHolder holder) {
    RoomUpgradeAdapter.getSelectListener(adapter).onSelect(holder.position);
  }
}
