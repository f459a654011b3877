package com.sydedex.mapapi.map;

import com.a.a.do_;
import com.a.a.en;
import com.a.a.ep;
import com.a.a.ev;

/**
 * Each has*() tests one bit of bitField, from 1 for timeMillis to 512 for category. Getters return
 * the stored value whether or not the bit is set.
 */
public final class ConstructionEvent extends ev implements TrafficEventOrBuilder {
	public static final com.a.a.ad getDescriptor() {
		return MeshProto.constructionEventDescriptor;
	}

	long timeMillis;

	public final boolean hasTimeMillis() {
		return (bitField & 0x00000001) == 0x00000001;
	}

	public final long getTimeMillis() {
		return this.timeMillis;
	}

	Object name;

	public final boolean hasName() {
		return (bitField & 0x00000002) == 0x00000002;
	}

	/**
	 * name holds either a String or a com.a.a.da. The converted String is stored back only when
	 * do_.a(b) is true; otherwise every call converts again.
	 */
	public final String getName() {
		Object ref = this.name;
		if (ref instanceof String)
			return (String) ref;
		com.a.a.da b = (com.a.a.da) ref;
		String s = b.c();
		if (do_.a(b))
			name = s;
		return s;
	}

	Object description;

	public final boolean hasDescription() {
		return (bitField & 0x00000004) == 0x00000004;
	}

	/**
	 * Same lazy conversion as getName().
	 */
	public final String getDescription() {
		Object ref = this.description;
		if (ref instanceof String)
			return (String) ref;
		com.a.a.da b =  (com.a.a.da) ref;
		String s = b.c();
		if (do_.a(b))
			description = s;
		return s;
	}
	
	Object address;
	
	public final boolean hasAddress() {
		return (bitField & 0x00000008) == 0x00000008;
	}

	public final String getAddress() {
		Object ref = this.address;
		if (ref instanceof String)
			return (String) ref;
		com.a.a.da b = (com.a.a.da) ref;
		String s = b.c();
		if (do_.a(b))
			address = s;
		return s;
	}
	
	int level;
	
	public final boolean hasLevel() {
		return (bitField & 0x00000010) == 0x00000010;
	}

	public final int getLevel() {
		return level;
	}

	com.a.a.da payload;

	public final boolean hasPayload() {
		return (bitField & 0x00000020) == 0x00000020;
	}

	public final com.a.a.da getPayload() {
		return this.payload;
	}

	double latitude;

	public final boolean hasLatitude() {
		return (bitField & 0x00000040) == 0x00000040;
	}

	public final double getLatitude() {
		return this.latitude;
	}

	double longitude;

	public final boolean hasLongitude() {
		return (bitField & 0x00000080) == 0x00000080;
	}

	public final double getLongitude() {
		return this.longitude;
	}

	double altitude;

	public final boolean hasAltitude() {
		return (bitField & 0x00000100) == 0x00000100;
	}

	public final double getAltitude() {
		return this.altitude;
	}

	TrafficEventType category;

	public final boolean hasCategory() {
		return (bitField & 0x00000200) == 0x00000200;
	}

	public final TrafficEventType getCategory() {
		return this.category;
	}

	private ConstructionEvent() {
	}

	int bitField;
	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean d() {
		// -1 means not computed yet, and the answer is then cached as 1.
		byte isInitialized = this.memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		// No field is checked, so this is always true.
		memoizedIsInitialized = 1;
		return true;
	}

	private int memoizedSize = -1;

	@Override
	protected final com.a.a.db a(en parent) {
		return new ConstructionEventBuilder(parent);
	}

	@Override
	public final com.a.a.db r() {
		return new ConstructionEventBuilder();
	}

	@Override
	public final com.a.a.cf s() {
		return new ConstructionEventBuilder().mergeFrom(this);
	}

	@Override
	protected final com.a.a.ba h() { 
		return MeshProto.constructionEventAccessorTable;
	}

	@Override
	public final ep f() {
		return defaultInstance;
	}

    /**
     * Shared default instance; builders compare against it by identity to skip merging it.
     */
    private static final ConstructionEvent defaultInstance = new ConstructionEvent();
        
    public static ConstructionEventBuilder newBuilder()
    {
        return new ConstructionEventBuilder();
    }

    public static ConstructionEvent getDefaultInstance()
    {
        return defaultInstance;
    }
    
    /**
     * Must stay after the defaultInstance initializer, because static initializers run in textual
     * order. bitField stays 0 here, so every has*() on the default instance is false.
     */
    static 
    {
        defaultInstance.timeMillis = 0L;
        defaultInstance.name = "";
        defaultInstance.description = "";
        defaultInstance.address = "";
        defaultInstance.level = 0;
        defaultInstance.payload = com.a.a.da.a;
        defaultInstance.latitude = 0.0D;
        defaultInstance.longitude = 0.0D;
        defaultInstance.altitude = 0.0D;
        defaultInstance.category = TrafficEventType.CONSTRUCTION_LONG_TERM;
    }
    
    /**
     * Fields are set by ConstructionEventBuilder.i() after this constructor returns.
     */
    ConstructionEvent(ConstructionEventBuilder builder)
    {
        this( builder, (byte) 0 );
    }

    private ConstructionEvent(ConstructionEventBuilder builder, byte unused)
    {
        super( builder );
    }
}
