/*
 * Reacts to a tap on a main menu cell. A disabled item gets a warning dialog, and grid type 0
 * opens the payment history page. Any other type registers a MainInfoReceiver2 for the
 * mainInfoAction broadcast, shows the loading dialog and queues a request of type 1001 that
 * carries the Grid.
 */
package com.mellario.charge.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mellario.charge.storage.DialogFactory;
import com.mellario.pay.model.Grid;

final class GridItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final MainMenuActivity activity;

	GridItemClickListener(MainMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Grid grid = activity.grids.get(position);
		if (!grid.isEnable())
		{
			activity.dialog = DialogFactory.createWarningDialog(this, activity.activity, "\u63d0\u793a",
					"\u5bf9\u4e0d\u8d77\uff0c\u6b64\u529f\u80fd\u6682\u65f6\u4e0d\u80fd\u4f7f\u7528\uff01",
					new DismissDialogClickListener(activity));
		} else if (grid.getGridType() == 0)
		{
			// Setting loading stops the prefetch chain before the page is replaced.
			activity.loading = true;
			new PaymentHistoryActivity(activity.activity).onCreate(null);
		} else
		{
			// The receiver is registered before the request is queued, so the reply cannot arrive
			// unheard; the loading dialog's dismiss listener unregisters it again.
			activity.receiver = new MainInfoReceiver2(activity);
			IntentFilter intentFilter = new IntentFilter("mainInfoAction");
			activity.activity.registerReceiver(activity.receiver, intentFilter);
			MainMenuActivity.showLoadingDialog(activity);
			activity.intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("grid_type", grid);
			activity.intent.putExtras(bundle);
			activity.intent.putExtra("action_tag", "mainInfoAction");
			activity.intent.putExtra("request_type_tag", 1001);
			activity.chargeService.enqueue(activity.intent);
		}
	}
}
