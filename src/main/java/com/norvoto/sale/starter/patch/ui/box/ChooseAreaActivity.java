/*
 * Lets the user pick one entry at one level of a three-level location hierarchy: area, building,
 * then room. The level and parent id arrive in the launch intent. The children of parentid are
 * loaded through PartTimeLogicImpl.queryArea into an AreaItemAdapter. At the first two levels a
 * tap returns the tapped item to the caller. At room level a tap only fills the text field, and OK
 * returns either the matching list item or a new item holding the typed name. Both exits call
 * setResult with RESULT_OK and the extras "type" and "areaitem", then finish.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.AreaItemAdapter;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;

import java.util.List;

public class ChooseAreaActivity extends BasicActivity implements AdapterView.OnItemClickListener
{

	private RelativeLayout etAreaLayout;

	private EditText etArea;

	private ListView list;

	private TextView btnOk;

	private AreaItemAdapter mAreaItemAdapter;

	/**
	 * The caller sets this through getIntent and onCreate reads it. It selects the title, whether
	 * the free-text row and OK button appear, and how a list tap behaves.
	 */
	private int type = TYPE_BUILDINGAREA;		//0:宿舍区/办公区 1:楼栋 2:宿舍号/门牌号

	/**
	 * Passed unchanged to queryArea to choose which children are listed. It holds whatever the
	 * caller supplied, including null.
	 */
	private String parentid;

	public static final int TYPE_BUILDINGAREA = 0;
	public static final int TYPE_BUILDING = 1;
	public static final int TYPE_ROOM = 2;

	/**
	 * Both exit paths report through setResult, so the caller only receives the chosen item if it
	 * starts this intent for a result.
	 */
	public static Intent getIntent(Context context, int type, String parentid)
	{
		Intent intent = new Intent(context, ChooseAreaActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("parentid", parentid);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_area);
		// getInt returns 0 when the extra is absent, which falls back to TYPE_BUILDINGAREA.
		this.type = getIntent().getExtras().getInt("type");
		this.parentid = getIntent().getExtras().getString("parentid");
		findViews();

		switch (type)
		{
			case TYPE_BUILDINGAREA:
				setTitle("选择宿舍区/办公区");
				break;
			case TYPE_BUILDING:
				setTitle("选择楼栋");
				break;
			case TYPE_ROOM:
				setTitle("选择宿舍号/门牌号");
				// Only the room level allows free input: the field is shown, the keyboard opens,
				// and OK submits the typed name.
				etAreaLayout.setVisibility(View.VISIBLE);
				showInputWindow(etArea);
				btnOk.setVisibility(View.VISIBLE);
				btnOk.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dosubmit();
					}
				});
				break;
		}

		// The adapter starts with no items (null list) and is filled when queryArea answers.
		mAreaItemAdapter = new AreaItemAdapter(ChooseAreaActivity.this, null);
		list.setAdapter(mAreaItemAdapter);
		queryArea();
	}

	private void findViews()
	{
		etAreaLayout = (RelativeLayout) findViewById(R.id.et_area_layout);
		etArea = (EditText) findViewById(R.id.et_area);
		list = (ListView) findViewById(R.id.list);
		btnOk = (TextView) findViewById(R.id.btn_ok);
		list.setOnItemClickListener(this);
		// This listener does nothing. For TYPE_ROOM, onCreate replaces it with one that calls
		// dosubmit.
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		DormitoryInfoItem item = mAreaItemAdapter.getItem(position);

		// At room level a tap copies the name into the field so it can be edited before OK. At
		// other levels the tapped item is returned at once.
		if (type == TYPE_ROOM)
		{
			etArea.setText(item.getArea_name());
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("type", type);
			intent.putExtra("areaitem", item);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void queryArea()
	{
		showProgressDialog("");
		PartTimeLogicImpl.getInstance(ChooseAreaActivity.this).queryArea(parentid, new DormitoryInfoItem.DormitoryInfoItemListJsoner(),
		new NdolRequest.NdolCallback<ListWrapper<DormitoryInfoItem>>()
		{
			@Override
			public void onResponse(ExecResp<ListWrapper<DormitoryInfoItem>> executionResult)
			{
				closeProgressDialog();
				// Items are appended only when OnApiException reports no error for the response.
				if (!OnApiException(executionResult))
				{
					ListWrapper<DormitoryInfoItem> listWrapper = executionResult.getData();
					mAreaItemAdapter.addAll(listWrapper.mList);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error)
			{
				closeProgressDialog();
				onNetworkError();
			}
		}, ChooseAreaActivity.this);
	}

	private void dosubmit()
	{
		String name = etArea.getText().toString();
		if (!TextUtils.isEmpty(name))
		{
			// Putting "type" first also guarantees getExtras is non-null for the containsKey check
			// below.
			Intent intent = new Intent();
			intent.putExtra("type", type);
			// Matching is by exact, case-sensitive name and the first equal item wins. Example:
			// typing "301" while the list holds "301" returns that server item with its id.
			List<DormitoryInfoItem> areaitems = mAreaItemAdapter.getAll();
			for (DormitoryInfoItem areaitem : areaitems)
			{
				if (name.equals(areaitem.getArea_name()))
				{
					intent.putExtra("areaitem", areaitem);
					break;
				}
			}

			// No matching item in the list: return a new item with only the entered name
			if (!intent.getExtras().containsKey("areaitem"))
			{
				DormitoryInfoItem areaitem = new DormitoryInfoItem();
				// The id is set to 0 and only the typed name is carried back.
				areaitem.setArea_id(0);
				areaitem.setArea_name(name);
				intent.putExtra("areaitem", areaitem);
			}

			setResult(RESULT_OK, intent);
			finish();
		}
		else
		{
			// Empty input keeps the screen open and only shows a prompt.
			showToast("请输入宿舍号");
		}
	}
}
