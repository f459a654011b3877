/*
 * Read-accessor contract for a protobuf message, adding nothing to MessageOrBuilder.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.MessageOrBuilder;

public abstract interface MeshInfoListOrBuilder extends MessageOrBuilder
{
}
