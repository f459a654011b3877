package com.sydedex.mapapi.map;

import com.google.protobuf.MessageOrBuilder;

/**
 * Adds no members to MessageOrBuilder.
 */
public interface MeshInfoOrBuilder extends MessageOrBuilder {
}
