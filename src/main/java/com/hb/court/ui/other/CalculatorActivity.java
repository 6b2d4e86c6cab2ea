package com.hb.court.ui.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hb.court.R;

/**
 * 诉讼费计算：财产案件受理费，按标的金额分段累计
 */
public class CalculatorActivity extends Activity implements OnClickListener {

	/* 不超过一万元的部分 */
	private static final double BASE_FEE = 50;
	/* 各段下限（元），超过部分按对应费率计算 */
	private static final double[] LIMITS = { 10000, 100000, 200000, 500000, 1000000, 2000000, 5000000,
			10000000, 20000000 };
	private static final double[] RATES = { 0.025, 0.02, 0.015, 0.01, 0.009, 0.008, 0.007, 0.006, 0.005 };

	private EditText amount;
	private TextView result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_calculator);
		ImageView mLeft = (ImageView) findViewById(R.id.title_bar_btn_left);
		mLeft.setImageResource(R.drawable.icon_back);
		mLeft.setOnClickListener(this);
		((TextView) findViewById(R.id.title_bar_text)).setText(R.string.other_menu_ssfjsgj);
		amount = (EditText) findViewById(R.id.calculator_amount);
		result = (TextView) findViewById(R.id.calculator_result);
		findViewById(R.id.calculator_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_btn_left:
			finish();
			break;
		case R.id.calculator_button:
			double value;
			try {
				value = Double.parseDouble(amount.getText().toString().trim());
			} catch (NumberFormatException e) {
				result.setText("");
				Toast.makeText(this, "请输入标的金额", Toast.LENGTH_SHORT).show();
				break;
			}
			result.setText(String.format("受理费：%.2f 元", fee(value)));
			break;
		}
	}

	private static double fee(double value) {
		double fee = BASE_FEE;
		for (int i = 0; i < LIMITS.length && value > LIMITS[i]; i++) {
			double upper = i + 1 < LIMITS.length ? Math.min(value, LIMITS[i + 1]) : value;
			fee += (upper - LIMITS[i]) * RATES[i];
		}
		return fee;
	}
}
