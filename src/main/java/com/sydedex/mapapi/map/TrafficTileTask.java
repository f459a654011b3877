/*
 * Fetches one traffic tile over HTTP, decodes its protobuf mesh list and packed bit stream into
 * TrafficSegment polylines, and stores them in the tile layer's cache. HttpRequestTask calls
 * getUrl to build the request and parseResponse with the body. The result is Boolean true only
 * when the cache store succeeds, and false is the default result. setTileLayer must be called
 * before parsing, otherwise nothing is cached and the result is false.
 */
package com.sydedex.mapapi.map;

import android.graphics.PointF;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sydedex.mapapi.core.ApiException;
import com.sydedex.mapapi.core.HttpRequestTask;
import com.sydedex.mapapi.core.ServerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

final class TrafficTileTask extends HttpRequestTask {

	private TileLayer tileLayer = null;

	public TrafficTileTask(TileIndex param, Proxy proxy,
			String appId, String appKey) {
		super(param, proxy, appId, appKey);
	}

	@Override
	protected final String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(ServerConfig.getInstance().getBaseUrl());
		sb.append("/traffic");
		// For z=12, x=3370, y=1552 the query reads ?z=12&x=3370&y=1552&size=1&scale=0 after the
		// base URL.
		sb.append("?z=").append(((TileIndex) this.request).z);
		sb.append("&x=").append(((TileIndex) this.request).x);
		sb.append("&y=").append(((TileIndex) this.request).y);
		sb.append("&size=1");
		sb.append("&scale=0");
		sb.trimToSize();
		return sb.toString();
	}

	@Override
	protected final Object getDefaultResult() {
		return Boolean.valueOf(false);
	}

	private Boolean parseTraffic(InputStream is) throws ApiException {
		byte[] rawdata = readBytes(is);

		MeshInfoList msg;
		try {
			msg = MeshInfoList.parseFrom(rawdata);
		} catch (InvalidProtocolBufferException e) {
			throw new ApiException(e.getMessage());
		}

		// All segment geometry lives in this one byte array, read with a bit cursor that runs
		// across every mesh entry in order.
		byte[] tileData = msg.getBounds().toByteArray();

		int tileX = 0;
		int tileY = 0;

		List meshList = msg.getMeshList();
		int meshListCount = meshList.size();
		ArrayList trafficSegments = new ArrayList(meshListCount);
		int offset = 0;
		for (int i = 0; i < meshListCount; i++) {
			TrafficSegment trafficSegment = new TrafficSegment();
			MeshInfo meshInfo = (MeshInfo) meshList.get(i);
			trafficSegment.tileX = meshInfo.getTileX();
			trafficSegment.tileY = meshInfo.getTileY();
			// Any level other than the three names leaves speed at 0, which the renderer skips.
			SpeedLevel speedLevel = meshInfo.getSpeedLevel();
			if (speedLevel.name().equals("SLOW")) {
				trafficSegment.speed = 1;
			} else if (speedLevel.name().equals("MEDIUM")) {
				trafficSegment.speed = 2;
			} else if (speedLevel.name().equals("FAST")) {
				trafficSegment.speed = 3;
			}
			trafficSegment.length = meshInfo.getLength();

			// segment header: point count, delta bit width, start x, start y
			int vertexCount = BitReader.readBits(tileData, offset, 8, true) + 1;
			offset += 8;
			int vertexWidth = BitReader.readBits(tileData, offset, 4, true);
			offset += 4;
			tileX = BitReader.readBits(tileData, offset, 10, true) - 10;
			offset += 10;
			tileY = BitReader.readBits(tileData, offset, 10, true) - 10;
			offset += 10;

			List points = new ArrayList(vertexCount);
			PointF p = new PointF((float) tileX, (float) tileY);
			points.add(p);

			// following points are stored as deltas to the previous one
			for (int m = 1; m < vertexCount; m++) {
				int dx = BitReader.readBits(tileData, offset, vertexWidth, false);
				offset += vertexWidth;
				int dy = BitReader
						.readBits(tileData, offset, vertexWidth, false);
				offset += vertexWidth;
				float nextX = dx + ((PointF) points.get(m - 1)).x;
				float nextY = ((PointF) points.get(m - 1)).y + dy;
				PointF out = new PointF(nextX, nextY);
				points.add(out);
			}
			trafficSegment.points = points;
			trafficSegments.add(trafficSegment);
		}

		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				throw new ApiException("IO 操作异常 - IOException");
			}
		}

		TileIndex param = (TileIndex) this.request;
		int l;
		// Without a request or a tile layer there is nowhere to store the segments, so parsing
		// reports failure.
		if (param == null || this.tileLayer == null) {
			l = -1;
		} else {
			// Segments are stored under "x-y-z", e.g. "3370-1552-12". A negative index means the
			// store failed, and the layer is told only on success.
			param.state = this.tileLayer.tileCache.put(null, trafficSegments,
					param.x + "-" + param.y + "-" + param.z);
			if (param.state < 0) {
				l = -1;
			} else {
				if (this.tileLayer != null) {
					this.tileLayer.addCachedTile(param);
				}
				l = param.state;
			}
		}
		return Boolean.valueOf(!(l < 0));
	}

	@Override
	protected final Object parseResponse(InputStream is) throws ApiException {
		return parseTraffic(is);
	}

	public final void setTileLayer(TileLayer layer) {
		this.tileLayer = layer;
	}
}
