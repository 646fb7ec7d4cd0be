/*
 * Row for a product bought once, toggled by a check image; only time units 3 to 6 can become
 * selected. Selecting through the image asks the activity to uncheck every other row, then writes
 * this row's price with quantity 1 as the pay info, while unselecting writes zero. The view is
 * tagged with this object so the activity can find and uncheck it.
 */
package com.sl.ixdaza.ui.order;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.ixdaza.R;
import com.sl.ixdaza.ui.bean.LecProductsBean;

public final class SingleProductView implements OnClickListener {
	LecProductsBean product;
	private OrderBuyActivity activity;
	private View view;
	private TextView titleText;
	private TextView priceText;
	/**
	 * Either 0 or 1, passed to the activity as the order quantity.
	 */
	private int selected = 0;
	private ImageView checkImage;

	@SuppressLint("InflateParams")
	public SingleProductView(final LecProductsBean product,
			final OrderBuyActivity activity) {
		this.product = product;
		this.activity = activity;
		final LayoutInflater inflater = LayoutInflater.from(activity);
		this.view = inflater.inflate(R.layout.orderbuy_list_sub2, null);
		this.view.setTag(this);
		this.titleText = (TextView) view
				.findViewById(R.id.order_buy_sub1_title_text);
		this.priceText = (TextView) view
				.findViewById(R.id.order_buy_sub2_price_text);
		this.checkImage = (ImageView) view
				.findViewById(R.id.order_buy_agreecheck_image);
		this.checkImage.setOnClickListener(this);
		this.titleText.setText(this.product.getTimeRemark());
		this.priceText.setText(this.product.getUnitPrice() + "");
	}

	/**
	 * A checked row always writes its price as the amount, but the quantity is whatever selected
	 * holds: a fresh row with time unit 2 writes its price with quantity 0.
	 */
	public final void setChecked(final boolean isChecked) {
		final Resources res = this.activity.getResources();
		if (isChecked) {
			int unit = this.product.getTimeUnit();
			// other time units leave the current selection untouched
			switch (unit) {
			case 3:
				selected = 1;
				break;
			case 4:
				selected = 1;
				break;
			case 5:
				selected = 1;
				break;
			case 6:
				selected = 1;
				break;
			}
			this.priceText.setText(this.product.getUnitPrice() + "");
			this.priceText.setTextColor(res.getColor(R.color.order_blue));
			this.checkImage.setImageResource(R.drawable.product_radio34);
			this.activity
					.setPayInfo(String.valueOf(this.product.getUnitPrice()),
							selected);
		} else {
			// Unlike the unselect path in onClick, this keeps the price text visible and only
			// greys it.
			selected = 0;
			this.priceText.setTextColor(res.getColor(R.color.order_shadow));
			this.priceText.setText(this.product.getUnitPrice() + "");
			this.checkImage.setImageResource(R.drawable.product_radio33);
			this.activity.setPayInfo("0", selected);
		}
	}

	public final View getView() {
		return this.view;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.order_buy_agreecheck_image:
			int unit = this.product.getTimeUnit();
			// only time units 3 to 6 can be selected; others always end up unselected
			int checkedValue = 1;
			switch (unit) {
			case 3:
			case 4:
			case 5:
			case 6:
				break;
			default:
				checkedValue = 0;
				break;
			}
			// Toggle: with checkedValue 1, selected goes from 0 to 1 and from 1 to 0; with
			// checkedValue 0 it stays 0.
			selected = selected != checkedValue ? checkedValue : 0;
			final Resources res = this.activity.getResources();
			if (selected != 0) {
				// selectProduct runs before setPayInfo because unchecking the other rows writes
				// zero pay info, which this row then overrides.
				this.activity.selectProduct(this.product.getProductInfoId());
				this.priceText.setText(this.product.getUnitPrice() + "");
				this.priceText.setTextColor(res.getColor(R.color.order_blue));
				this.checkImage.setImageResource(R.drawable.product_radio34);
				this.activity.setPayInfo(
						String.valueOf(this.product.getUnitPrice()), checkedValue);
			} else {
				this.activity.selectProduct(this.product.getProductInfoId());
				this.priceText.setText("");
				this.priceText.setTextColor(res.getColor(R.color.order_shadow));
				this.checkImage.setImageResource(R.drawable.product_radio33);
				this.activity.setPayInfo("0", selected);
			}
			break;
		}
	}
}
