package com.hb.court.ui.other;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.hb.court.R;
import com.hb.court.config.RemoteAddress;
import com.hb.court.config.SysInfo;
import com.hb.court.net.Request;
import com.hb.court.ui.common.BaseListFragment;
import com.hb.court.ui.common.InfoDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留言。参数arg为标签页：0为留言列表，1为发表留言；type为留言类型
 */
public class MessageFragment extends BaseListFragment implements View.OnClickListener {

	private EditText name;
	private EditText title;
	private EditText content;
	private Button submit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments().getInt("arg") == 0) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		View view = inflater.inflate(R.layout.fragment_message, container, false);
		name = (EditText) view.findViewById(R.id.message_name);
		title = (EditText) view.findViewById(R.id.message_title);
		content = (EditText) view.findViewById(R.id.message_content);
		submit = (Button) view.findViewById(R.id.message_submit);
		submit.setOnClickListener(this);
		return view;
	}

	@Override
	protected void initView() {
		url = RemoteAddress.OTHER_MESSAGE_SEARCH_URL;
		channelId = String.valueOf(getArguments().getInt("type"));
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

	@Override
	public void onClick(View v) {
		String nameStr = name.getText().toString();
		String titleStr = title.getText().toString();
		String contentStr = content.getText().toString();
		if (TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(titleStr) || TextUtils.isEmpty(contentStr)) {
			Toast.makeText(getActivity(), "请填写姓名、标题和内容", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(getArguments().getInt("type")));
		params.put("name", nameStr);
		params.put("title", titleStr);
		params.put("content", contentStr);
		params.put("unitId", new SysInfo(getActivity()).getCourtNumber());
		new SubmitTask(params).execute();
	}

	/** 提交留言 **/
	private class SubmitTask extends AsyncTask<Void, Void, JSONObject> {
		private final Map<String, String> params;

		SubmitTask(Map<String, String> params) {
			this.params = params;
		}

		@Override
		protected void onPreExecute() {
			submit.setClickable(false);
		}

		@Override
		protected JSONObject doInBackground(Void... args) {
			return Request.post(RemoteAddress.OTHER_MESSAGE_SUBMIT_URL, params);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			submit.setClickable(true);
			try {
				if (result != null && result.getInt(Request.STATUS_CODE) == Request.REQUEST_RESULT_SUCCESS) {
					Toast.makeText(getActivity(), "留言提交成功", Toast.LENGTH_SHORT).show();
					name.setText("");
					title.setText("");
					content.setText("");
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Toast.makeText(getActivity(), "留言提交失败", Toast.LENGTH_SHORT).show();
		}
	}
}
