package com.sydedex.mapapi.map;

import com.a.a.ef;
import com.a.a.en;
import com.a.a.ep;
import com.a.a.ev;

import java.util.Collections;
import java.util.List;

public final class MeshInfoList extends ev
    implements OverlayHandle
{

    private static final MeshInfoList defaultInstance = new MeshInfoList();
    int flags;
    com.a.a.da bounds;
    List meshes;
    List labels;
    private byte initializedState = -1;
    private int serializedSize = -1;

    /**
     * The default instance holds empty lists and the default bounds. getDefaultInstance() and f()
     * return it.
     */
    static
    {
        defaultInstance.bounds = com.a.a.da.a;
        defaultInstance.meshes = Collections.emptyList();
        defaultInstance.labels = Collections.emptyList();
    }

    private MeshInfoList()
    {
    }

    MeshInfoList(EventListBuilder builder)
    {
        this(builder, (byte) 0);
    }

    private MeshInfoList(EventListBuilder builder, byte unused)
    {
        super(builder);
    }

    public static MeshInfoList getDefaultInstance()
    {
        return defaultInstance;
    }

    public static MeshInfoList parseFrom(byte data[])
        throws ef
    {
        return EventListBuilder.access$000((EventListBuilder) EventListBuilder.access$100().a(data));
    }

    public static final com.a.a.ad getDescriptor()
    {
        return MeshProto.internal_static_Mesh_MeshInfoList_descriptor;
    }

    @Override
    protected final com.a.a.db a(en parent)
    {
        return new EventListBuilder(parent);
    }

    @Override
    public final boolean d()
    {
        // The result is cached: -1 means unchecked, 0 false, 1 true. Any mesh in meshes whose own
        // check fails makes it false, and once cached later changes to meshes are not seen.
        byte state = initializedState;
        if(state == -1) {
            for(int i = 0; i < meshes.size(); i++)
                if(!((MeshInfo)meshes.get(i)).d()) {
                    initializedState = 0;
                    return false;
                }

            initializedState = 1;
            return true;
        } else {
            return state == 1;
        }
    }

    @Override
    public final ep f()
    {
        return defaultInstance;
    }

    public final boolean hasBounds()
    {
        // Bit 0 of flags marks bounds as present. getBounds() returns the field whether or not the
        // bit is set.
        return (flags & 1) == 1;
    }

    @Override
    protected final com.a.a.ba h()
    {
        return MeshProto.internal_static_Mesh_MeshInfoList_fieldAccessorTable;
    }

    public final com.a.a.da getBounds()
    {
        return bounds;
    }

    public final List getMeshList()
    {
        return meshes;
    }

    @Override
    public final com.a.a.db r()
    {
        return EventListBuilder.access$100();
    }

    @Override
    public final com.a.a.cf s()
    {
        return EventListBuilder.access$100().mergeFrom(this);
    }
}
