package com.sydedex.mapapi.map;

import com.google.protobuf.MessageOrBuilder;

/**
 * Adds no members to MessageOrBuilder.
 */
public interface ConstructionEventOrBuilder extends MessageOrBuilder {
}
