/*
 * Builds a row view for each parsed product, putting quantity products (isMulti 1) in the first
 * container and the rest in the second, and makes the first product the selection. It reads index
 * 0 unconditionally, so it relies on a non-empty list.
 */
package com.sl.ixdaza.ui.order;

import com.sl.ixdaza.ui.bean.LecProductsBean;

final class BuildProductViewsTask implements Runnable {
	final OrderBuyActivity activity;

	BuildProductViewsTask(final OrderBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		for (int i = 0, c = activity.products.size(); i < c; i++) {
			final LecProductsBean item = activity.products.get(i);
			if (item.getIsMulti() == 1) {
				final MultiProductView mv = new MultiProductView(item,
						activity);
				// Every setChecked call writes the activity's pay info. With two rows, for
				// example, the amount becomes the first price and then "0".
				if (i == 0) {
					activity.selectedProductId = item.getProductInfoId();
					mv.setChecked(true);
				} else {
					mv.setChecked(false);
				}
				activity.multiContainer.addView(mv.getView());
			} else {
				final SingleProductView sv = new SingleProductView(item,
						activity);
				if (i == 0) {
					activity.selectedProductId = item.getProductInfoId();
					sv.setChecked(true);
				} else {
					sv.setChecked(false);
				}
				activity.singleContainer.addView(sv.getView());
			}
		}
		// A detached view of the first product is built only to replay its checked state. This
		// restores the amount and quantity that the loop's later unchecks set to zero.
		final LecProductsBean first = activity.products.get(0);
		if (first.getIsMulti() == 1) {
			final MultiProductView v = new MultiProductView(first,
					activity);
			activity.selectedProductId = first.getProductInfoId();
			v.setChecked(true);
		} else {
			final SingleProductView v = new SingleProductView(first,
					activity);
			activity.selectedProductId = first.getProductInfoId();
			v.setChecked(true);
		}
		activity.payAmount = String.valueOf(activity.products.get(0)
				.getUnitPrice());
	}
}
