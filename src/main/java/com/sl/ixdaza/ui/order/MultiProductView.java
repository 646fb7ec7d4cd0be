/*
 * Row for a product bought in a chosen quantity. The minus and plus buttons step a count between 0
 * and 100, and each change pushes the subtotal and count into the activity's pay info. The select
 * button asks the activity to uncheck every other row and then checks this one. The view is tagged
 * with this object so the activity can find it while walking its containers.
 */
package com.sl.ixdaza.ui.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.sl.ixdaza.R;
import com.sl.ixdaza.ui.bean.LecProductsBean;

public final class MultiProductView implements OnClickListener {
	LecProductsBean product;
	private OrderBuyActivity activity;
	private View view;
	private TextView titleText;
	private TextView priceText;
	private TextView countText;
	private TextView subtotalText;
	private TextView plusButton;
	private TextView minusButton;
	private TextView selectButton;
	/**
	 * Number of units ordered; 0 means unselected, and setChecked(true) resets it to 1.
	 */
	private int quantity = 0;

	@SuppressLint("InflateParams")
	public MultiProductView(final LecProductsBean product,
			final OrderBuyActivity activity) {
		this.product = product;
		this.activity = activity;
		final LayoutInflater inflater = LayoutInflater.from(activity);
		this.view = inflater.inflate(R.layout.orderbuy_list_sub1, null);
		this.view.setTag(this);
		this.titleText = (TextView) view
				.findViewById(R.id.order_buy_sub1_title_text);
		this.priceText = (TextView) view
				.findViewById(R.id.order_buy_sub1_price_text);
		this.minusButton = (TextView) view
				.findViewById(R.id.order_buy_sub1_refducebutton);
		this.minusButton.setOnClickListener(this);
		this.countText = (TextView) view
				.findViewById(R.id.order_buy_sub1_number_text);
		this.plusButton = (TextView) view
				.findViewById(R.id.order_buy_sub1_addbutton);
		this.plusButton.setOnClickListener(this);
		this.subtotalText = (TextView) view
				.findViewById(R.id.order_buy_sub1_subtotalprice_text);
		this.titleText.setText(this.product.getTimeRemark());
		this.priceText.setText(this.product.getUnitPrice() + "");
		this.selectButton = (TextView) view
				.findViewById(R.id.order_buy_sub1_selectbutton);
		this.selectButton.setOnClickListener(this);
	}

	/**
	 * Both branches overwrite the activity's one shared amount and quantity, so the last row to
	 * call this decides what the pay button sends.
	 */
	public final void setChecked(final boolean isChecked) {
		if (isChecked) {
			this.quantity = 1;
			this.subtotalText.setText(this.product.getUnitPrice() + "");
			this.activity
					.setPayInfo(String.valueOf(this.product.getUnitPrice()),
							this.quantity);
		} else {
			quantity = 0;
			subtotalText.setText("");
			this.activity.setPayInfo("0", quantity);
			countText.setText("0");
		}
	}

	public final View getView() {
		return view;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.order_buy_sub1_addbutton:
			// The check before incrementing caps the count at 100: at 99 one press gives 100, and
			// later presses do nothing.
			if (quantity < 100) {
				quantity = quantity + 1;
				// Unchecking the single rows comes first because each of them writes a zero amount
				// into the activity. The subtotal written afterwards is then the one kept, for
				// example price 30 with count 2 giving 60.
				this.activity.selectSingleProduct(this.product
						.getProductInfoId());
				this.countText.setText(String.valueOf(quantity));
				this.subtotalText.setText(this.product.getUnitPrice() * quantity
						+ "");
				this.activity
						.setPayInfo(String.valueOf(this.product.getUnitPrice()
								* quantity), quantity);
			}
			break;
		case R.id.order_buy_sub1_refducebutton:
			if (quantity > 0) {
				quantity = quantity - 1;
				this.activity.selectSingleProduct(this.product
						.getProductInfoId());
				this.countText.setText(String.valueOf(quantity));
				this.subtotalText.setText(this.product.getUnitPrice() * quantity
						+ "");
				this.activity
						.setPayInfo(String.valueOf(this.product.getUnitPrice()
								* quantity), quantity);
			}
			break;
		case R.id.order_buy_sub1_selectbutton:
			// selectProduct leaves this row alone, since its id matches, and zeroes the pay info
			// through the others; setChecked then writes this row's price with quantity 1.
			this.activity.selectProduct(product.getProductInfoId());
			setChecked(true);
			break;
		}
	}
}
