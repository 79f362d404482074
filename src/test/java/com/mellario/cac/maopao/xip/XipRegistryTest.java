package com.mellario.cac.maopao.xip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Parcel;

import com.mellario.cac.gangwu.bto.xip.BidNotify;
import com.mellario.cac.maopao.lottery.bto.message.LotteryInfoResponse;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomEmptyRequest;
import com.mellario.cac.maopao.xip.message.PlayerListRequest;
import com.mellario.cac.maopao.xip.message.TableListRefresh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XipRegistryTest {

	@Test
	public void commandIdsFindBeanClassesAndTravelInTheHeader() {
		assertSame(TableListRefresh.class, XipRegistry.classFor(49190));
		assertSame(PrivateRoomEmptyRequest.class, XipRegistry.classFor(50724));
		assertSame(LotteryInfoResponse.class, XipRegistry.classFor(51991));
		XipRegistry.register(BidNotify.class);
		assertSame(BidNotify.class, XipRegistry.classFor(52483));

		PlayerListRequest request = new PlayerListRequest();
		request.addHeader(13824, 0xC600, (short) 0x501);
		Parcel parcel = Parcel.obtain();
		request.toMessage().getHeader().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		AccessHeader header = AccessHeader.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		assertSame(PlayerListRequest.class, XipRegistry.classFor(header.getCommand()));
		assertEquals(13824, header.getModuleId());
		assertEquals(0xC600, header.getDestId());
		assertEquals(0x501, header.getFlags());
	}
}
