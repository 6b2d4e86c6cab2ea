/*
 * Lets a party look up an enforcement case from its parts and a password. onClick checks the
 * fields in order, marks the first empty one, and requires the notice checkbox before it starts
 * PasswordTask with the assembled case number. PasswordTask posts the case number and password. A
 * non-empty reply is shown as a message and ends the search; an empty reply starts PostTask, which
 * fetches the case and opens PartiesViewActivity with its caseid. The search button is disabled
 * from the start of PasswordTask until one of the two tasks finishes.
 */
package com.hb.court.ui.parties;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hb.court.R;
import com.hb.court.config.RemoteAddress;
import com.hb.court.net.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行案件查询
 *
 */
public class ExecutionFragment extends Fragment implements View.OnClickListener {
	
	private EditText year;			// 立案年
	private EditText area;			// 地区
	private EditText word;			// 案件代字
	private EditText num;			// 号
	private EditText password;			// 密码
	private Button search;			// 查询
	private ImageView agree;		// 同意
	private TextView notice;		// 查询须知
	
	/**
	 * Toggled by the agree icon; the search goes ahead only while it is true.
	 */
	private boolean isCheck = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
        View view = inflater.inflate(R.layout.fragment_ordinary, container, false);
		
        year = (EditText) view.findViewById(R.id.parties_year);
        area = (EditText) view.findViewById(R.id.parties_area);
        word = (EditText) view.findViewById(R.id.parties_word);
        num = (EditText) view.findViewById(R.id.parties_num);
        password = (EditText) view.findViewById(R.id.parties_pd);
        
        search = (Button) view.findViewById(R.id.parties_search);
        search.setOnClickListener(this);
        
        agree = (ImageView) view.findViewById(R.id.parties_agree);
        agree.setOnClickListener(this);
        notice = (TextView) view.findViewById(R.id.parties_notice);
        notice.setOnClickListener(this);
        
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parties_search:
			// Clears the error background from every field first, so only the field failing this
			// time is marked.
			restoreEdittext();

			String yearStr = year.getEditableText().toString();
			String areaStr = area.getEditableText().toString();
			String wordStr = word.getEditableText().toString();
			String numStr = num.getEditableText().toString();
			String pdStr = password.getEditableText().toString();
			
			// Only the first empty field is marked and reported; the password field gets a toast
			// but no error background.
			if (TextUtils.isEmpty(yearStr)) {
				year.setBackgroundResource(R.drawable.grid_bg_error);
				year.setPadding(20, 20, 20, 20);
				showErrorToast();
			} else if (TextUtils.isEmpty(areaStr)) {
				area.setBackgroundResource(R.drawable.grid_bg_error);
				area.setPadding(20, 20, 20, 20);
				showErrorToast();
			} else if (TextUtils.isEmpty(wordStr)) {
				word.setBackgroundResource(R.drawable.grid_bg_error);
				word.setPadding(20, 20, 20, 20);
				showErrorToast();
			} else if (TextUtils.isEmpty(numStr)) {
				num.setBackgroundResource(R.drawable.grid_bg_error);
				num.setPadding(20, 20, 20, 20);
				showErrorToast();
			} else if (TextUtils.isEmpty(pdStr)) {
				showErrorToast();
			} else if (!isCheck) {
				Toast.makeText(this.getActivity(), "您必须同意查询须知内容", Toast.LENGTH_SHORT).show();
			} else {
				// Builds the case number as (year)area word字第num号; the inputs Y, A, B and 7 give
				// (Y)AB字第7号.
				new PasswordTask("(" + yearStr + ")" + areaStr + wordStr + "字第" + numStr + "号", pdStr).execute();
			}
			break;

		case R.id.parties_agree:
			if (isCheck) {
				agree.setBackgroundResource(R.drawable.checkbox_unchecked);
				isCheck = false;
			} else {
				agree.setBackgroundResource(R.drawable.checkbox_checked);
				isCheck = true;
			}
			break;

		case R.id.parties_notice:
			Dialog dialog = new AlertDialog.Builder(this.getActivity())
					.setTitle("当事人查询须知")
					.setMessage(this.getResources().getString(R.string.search_notice))
					.create();
			dialog.show();
			break;

		default:
			break;
		}
	}
	
	private void restoreEdittext() {
		// Padding is set again after each background change because a background resource brings
		// its own padding, which would otherwise replace the field's.
		year.setBackgroundResource(R.drawable.grid_bg);
		year.setPadding(20, 20, 20, 20);
		area.setBackgroundResource(R.drawable.grid_bg);
		area.setPadding(20, 20, 20, 20);
		word.setBackgroundResource(R.drawable.grid_bg);
		word.setPadding(20, 20, 20, 20);
		num.setBackgroundResource(R.drawable.grid_bg);
		num.setPadding(20, 20, 20, 20);
	}
	
	private void showErrorToast() {
		Toast.makeText(this.getActivity(), "请完善查询条件", Toast.LENGTH_SHORT).show();
	}
	
	private class PasswordTask extends AsyncTask<Void, Void, String> {
		String ah;
		String mm;
		
		public PasswordTask(String ah, String mm) {
			this.ah = ah;
			this.mm = mm;
		}

		@Override
		protected void onPreExecute() {
			// Disabling the button stops a second query while this one and any following PostTask
			// are running.
			search.setText("正在查询...");
			search.setClickable(false);
		}

		@Override
		protected String doInBackground(Void... args) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("ah", ah);
			params.put("mm", mm);
			return Request.postString(RemoteAddress.PARTIES_PD_URL, params);
		}

		@Override
		protected void onPostExecute(String result) {
			// The screen was left before the answer came: the search ends here.
			if (getActivity() == null) {
				return;
			}
			// A non-empty reply is taken as the server's message, shown as is, and ends the
			// search. An empty or null reply lets the case lookup go on with the same case number.
			if (!TextUtils.isEmpty(result)) {
				search.setText("查询");
				search.setClickable(true);
				Toast.makeText(ExecutionFragment.this.getActivity(), result, Toast.LENGTH_SHORT).show();
			} else {
				// The button stays disabled here; PostTask re-enables it.
				new PostTask(ah).execute();
			}
		}
	}
	
	private class PostTask extends AsyncTask<Void, Void, JSONObject> {
		String ah;
		
		public PostTask(String ah) {
			this.ah = ah;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected JSONObject doInBackground(Void... args) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("ah", ah);
			return Request.post(RemoteAddress.PARTIES_URL, params);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// The screen was left before the answer came: nothing is left to show it in.
			if (getActivity() == null) {
				return;
			}
			search.setText("查询");
			search.setClickable(true);
			
			if (result != null) {
				try {
					// A reply without the status, or a successful one without caseid, throws
					// JSONException and ends in the failure toast.
					int status = result.getInt(Request.STATUS_CODE);
					if (status == Request.REQUEST_RESULT_SUCCESS) {
						String caseid = result.getString("caseid");
						// PartiesViewActivity reads the extra under this same key, caseid.
						startActivity(new Intent(ExecutionFragment.this.getActivity(), PartiesViewActivity.class)
							.putExtra("caseid", caseid));
					} else {
						Toast.makeText(ExecutionFragment.this.getActivity(), "没有数据，请检查查询条件", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ExecutionFragment.this.getActivity(), "数据查询失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ExecutionFragment.this.getActivity(), "数据查询失败！", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
}
