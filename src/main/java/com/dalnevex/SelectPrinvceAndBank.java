/*
 * Lists bank or province names from string-array resources and returns the tapped name to the
 * caller. The "type" extra, which defaults to 1, picks both the list and the title, and any value
 * other than 1 gives provinces.
 */
package com.dalnevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 选择银行(type 1)或省份(type 2), 选中的名称以 "content" 返回, resultCode 为 type
 */
public class SelectPrinvceAndBank extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select);
		final int type = getIntent().getIntExtra("type", 1);
		Button mBackBtn = (Button) findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView mTopTitle = (TextView) findViewById(R.id.top_title);
		mTopTitle.setText(type == 1 ? "选择银行" : "选择省份");
		final String[] names = getResources().getStringArray(type == 1 ? R.array.banks : R.array.provinces);
		ListView listView = (ListView) findViewById(R.id.select_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The resultCode is the type itself, so with type 2 a caller gets resultCode 2 and
				// the province name. Leaving through Back calls finish without setResult, which
				// Android reports as RESULT_CANCELED.
				setResult(type, new Intent().putExtra("content", names[position]));
				finish();
			}
		});
	}
}
