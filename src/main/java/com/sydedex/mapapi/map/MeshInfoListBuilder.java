/*
 * Assembles a MeshInfoList from an optional bounds byte string and two repeated fields, meshes and
 * construction events. Input comes either from the wire, as groups 2 and 7, or by merging another
 * MeshInfoList. Each repeated field lives in one of two forms: a plain list guarded by
 * copy-on-write bits, or a RepeatedFieldBuilder once one has been requested. Every method first
 * checks which form is live. buildPartial freezes the plain lists and passes them to the result,
 * and build and buildParsed add the initialization check. buildParsed turns that failure into
 * InvalidProtocolBufferException for parsing callers.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for MeshInfoList. In bitField0, bit 1 means bounds was set. Bit 2 means items is a
 * private mutable list, and bit 4 means the same for events.
 */
public final class MeshInfoListBuilder extends GeneratedMessage.Builder<MeshInfoListBuilder> implements MeshInfoListOrBuilder {
	private int bitField0;
	/**
	 * Raw List of MeshInfo; it may be shared with a built message or another MeshInfoList, so it
	 * is written only after ensureItemsMutable.
	 */
	private List items;
	/**
	 * Null until getItemsBuilder is called; once set, items is null and all mesh data lives here.
	 */
	private RepeatedFieldBuilder itemsBuilder;
	private ByteString bounds;
	private List events;
	private RepeatedFieldBuilder eventsBuilder;

	/**
	 * Both lists start as shared empty lists with their bits clear, so the first add copies them
	 * into a fresh ArrayList.
	 */
	MeshInfoListBuilder() {
		bounds = ByteString.EMPTY;
		items = Collections.emptyList();
		events = Collections.emptyList();
		maybeInitBuilders();
	}

	/**
	 * The current list and its mutability bit are handed over. After that, events is null and only
	 * eventsBuilder holds the data.
	 */
	private RepeatedFieldBuilder getEventsBuilder() {
		if (eventsBuilder == null) {
			// The second argument tells the field builder whether it already owns the list or must
			// copy it before changing it.
			eventsBuilder = new RepeatedFieldBuilder(events, (0x4 & bitField0) == 4, getParentForChildren(), isClean());
			events = null;
		}
		return eventsBuilder;
	}

	/**
	 * Throws InvalidProtocolBufferException when the built result reports it is not initialized.
	 */
	static MeshInfoList buildParsed(MeshInfoListBuilder builder) throws InvalidProtocolBufferException {
		// Built without the check first, so the uninitialized result can be reported inside the
		// exception.
		MeshInfoList result = builder.buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
		}
		return result;
	}

	private MeshInfoListBuilder mergeFromMessage(Message message) {
		MeshInfoListBuilder builder = this;
		if (message instanceof MeshInfoList){

			builder = mergeFrom((MeshInfoList) message);
		}
		else {
			super.mergeFrom(message);
		}
		return builder;
	}

	/**
	 * Reads tags until tag 0. 10 is field 1 as length-delimited. 19 and 59 are fields 2 and 7 as
	 * groups, read with input.readGroup(2, ...) and input.readGroup(7, ...).
	 */
	private MeshInfoListBuilder mergeFromStream(
			CodedInputStream input,
			ExtensionRegistryLite registry) throws IOException {
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet
				.newBuilder(getUnknownFields());
		int i;
		do {
			// readTag returns 0 at the end of input, which both triggers case 0 and ends the
			// do-while.
			i = input.readTag();
			switch (i) {
			default:
				// Unrecognised tags go to unknownFields. A false return ends the read early, after
				// unknown fields are stored.
				if (!parseUnknownField(input, unknownFields,
						registry, i)) {
					setUnknownFields(unknownFields
							.build());
					onChanged();
					return this;
				}
				break;

			// Tag 0 means end of input. Unknown fields are stored and the loop exits on i == 0.
			case 0: // '\0'
				setUnknownFields(unknownFields
						.build());
				onChanged();
				break;

			case 10: // '\n'
				bitField0 = 0x1 | bitField0;
				bounds = input
						.readBytes();
				break;

			case 19: // '\023'
				// Each group is read into its own fresh builder until its end-group tag, then
				// built partially. A mesh missing tileX or tileY is still added and is caught only
				// by isInitialized or build.
				MeshInfoBuilder meshBuilder = MeshInfo
						.newBuilder();
				input.readGroup(2,
						meshBuilder, registry);
				MeshInfo meshinfo = meshBuilder
						.buildPartial();
				// Null elements are rejected before being added to the plain list.
				if (itemsBuilder == null) {
					if (meshinfo == null)

						throw new NullPointerException();
					ensureItemsMutable();
					items.add(meshinfo);
					onChanged();
				} else {
					// In field-builder form the message goes to itemsBuilder, and the plain list,
					// which is null here, is left alone.
					itemsBuilder.addMessage(meshinfo);
				}
				break;

			case 59: // ';'
				ConstructionEventBuilder eventBuilder = ConstructionEvent
						.newBuilder();
				input.readGroup(7,
						eventBuilder, registry);
				ConstructionEvent constructionevent = eventBuilder
						.buildPartial();
				if (eventsBuilder == null) {
					if (constructionevent == null)

						throw new NullPointerException();
					ensureEventsMutable();
					events.add(constructionevent);
					onChanged();
				} else {
					// Same split as for meshes, using the events list or eventsBuilder.
					eventsBuilder.addMessage(constructionevent);
				}
				break;
			}
		} while (i != 0);
		return this;
	}

	static MeshInfoListBuilder create() {
		return new MeshInfoListBuilder();
	}

	/**
	 * With alwaysUseFieldBuilders set, both field builders exist from construction. The plain
	 * lists are then null.
	 */
	private void maybeInitBuilders() {
		// The static flag on MeshInfoList decides whether lists start in field-builder form.
		if (MeshInfoList.alwaysUseFieldBuilders) {
			getItemsBuilder();
			getEventsBuilder();
		}
	}

	/**
	 * Clones by building a partial message and merging it into a fresh builder.
	 */
	private MeshInfoListBuilder copyBuilder() {
		return (new MeshInfoListBuilder()).mergeFrom(buildPartial());
	}

	/**
	 * Unlike buildPartial, this throws when the result is not initialized.
	 */
	private MeshInfoList buildChecked() {
		MeshInfoList result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		} else {
			return result;
		}
	}

	/**
	 * Lists are handed to the result as unmodifiable and their mutable bit is cleared. The next
	 * add therefore copies first and never changes a built message.
	 */
	public final MeshInfoList buildPartial() {
		MeshInfoList result = new MeshInfoList(
				this);
		// Collects the result's presence bits. Example: bitField0 0b111, meaning bounds set and
		// both lists private, gives flags 1. bitField0 then drops to 0b001 and both lists are
		// wrapped unmodifiable.
		int i = 0;
		// Only the bounds bit is carried into result.flags.
		if ((1 & bitField0) == 1)
			i |= 1;
		// bounds is copied even when unset, and then holds ByteString.EMPTY from the constructor.
		result.bounds = bounds;
		if (itemsBuilder == null) {
			if ((2 & bitField0) == 2) {
				items = Collections.unmodifiableList(items);
				// -3 is every bit but 2, so only the items ownership bit is cleared and bounds and
				// events bits survive.
				bitField0 = -3 & bitField0;
			}
			result.meshes = items;
		} else {
			// In builder form the field builder produces the list itself, and the plain-list bits
			// play no part.
			result.meshes = itemsBuilder.build();
		}
		if (eventsBuilder == null) {
			if ((4 & bitField0) == 4) {
				events = Collections.unmodifiableList(events);
				// -5 is every bit but 4, clearing only the events ownership bit.
				bitField0 = -5 & bitField0;
			}
			result.events = events;
		} else {
			result.events = eventsBuilder.build();
		}
		result.flags = i;
		onBuilt();
		return result;
	}

	/**
	 * Copy-on-write: a fresh ArrayList is made only when the list is not already privately owned.
	 */
	private void ensureItemsMutable() {
		if ((2 & bitField0) != 2) {
			items = new ArrayList(items);
			// The bit marks the new ArrayList as owned, so further adds skip the copy until
			// buildPartial clears it again.
			bitField0 = 2 | bitField0;
		}
	}

	private RepeatedFieldBuilder getItemsBuilder() {
		if (itemsBuilder == null) {
			// Once the field builder exists, items is set to null, which is why every other method
			// tests itemsBuilder before touching items.
			itemsBuilder = new RepeatedFieldBuilder(items, (2 & bitField0) == 2, getParentForChildren(), isClean());
			items = null;
		}
		return itemsBuilder;
	}

	private void ensureEventsMutable() {
		if ((4 & bitField0) != 4) {
			events = new ArrayList(events);
			bitField0 = 4 | bitField0;
		}
	}

	@Override
	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return MeshProto.internal_static_Mesh_MeshInfoList_fieldAccessorTable;
	}

	@Override
	public final MeshInfoListBuilder mergeFrom(CodedInputStream input,
			ExtensionRegistryLite registry) throws IOException {
		return mergeFromStream(input, registry);
	}

	@Override
	public final MeshInfoListBuilder mergeFrom(
			Message message) {
		return mergeFromMessage(message);
	}

	/**
	 * Merging the default instance changes nothing.
	 */
	public final MeshInfoListBuilder mergeFrom(
			MeshInfoList other) {
		// Only the identity of the shared default instance is compared; an equal but distinct
		// empty MeshInfoList still goes through the merge.
		if (other != MeshInfoList
				.getDefaultInstance()) {
			if (other.hasBounds()) {
				ByteString bounds = other
						.getBounds();
				if (bounds == null)

					throw new NullPointerException();
				bitField0 = 1 | bitField0;
				this.bounds = bounds;
				onChanged();
			}
			if (itemsBuilder == null) {
				// other.meshes is read directly and is never null for a message built by
				// buildPartial.
				if (!other.meshes.isEmpty()) {
					// An empty list takes other's list without copying, and the bit is cleared.
					// The next add then copies it before writing.
					if (items.isEmpty()) {
						items = other.meshes;
						bitField0 = -3 & bitField0;
					} else {
						ensureItemsMutable();
						items
								.addAll(other.meshes);
					}
					onChanged();
				}
			} else if (!other.meshes.isEmpty()) {
				// When the field builder is empty, it is discarded and other's list is taken over
				// as in the plain-list case.
				if (itemsBuilder.isEmpty()) {
					itemsBuilder.dispose();
					itemsBuilder = null;
					items = other.meshes;
					bitField0 = -3 & bitField0;
					// A new field builder wraps the taken list only when alwaysUseFieldBuilders is
					// set; otherwise the plain-list form stays live.
					itemsBuilder = MeshInfoList.alwaysUseFieldBuilders ? getItemsBuilder()
							: null;
				} else {
					// A non-empty field builder appends other's messages after its own, keeping
					// their order.
					itemsBuilder
							.addAllMessages(other.meshes);
				}
			}
			if (eventsBuilder == null) {
				if (!other.events.isEmpty()) {
					if (events.isEmpty()) {
						events = other.events;
						bitField0 = -5 & bitField0;
					} else {
						ensureEventsMutable();
						events
								.addAll(other.events);
					}
					onChanged();
				}
			} else if (!other.events.isEmpty()) {
				if (eventsBuilder.isEmpty()) {
					eventsBuilder.dispose();
					eventsBuilder = null;
					events = other.events;
					bitField0 = -5 & bitField0;
					eventsBuilder = MeshInfoList.alwaysUseFieldBuilders ? getEventsBuilder()
							: null;
				} else {
					eventsBuilder
							.addAllMessages(other.events);
				}
			}
			// Unknown fields are added to this builder's set, not substituted for it.
			mergeUnknownFields(other.getUnknownFields());
		}
		return this;
	}

	@Override
	public final Descriptors.Descriptor getDescriptorForType() {
		return MeshInfoList.getDescriptor();
	}

	@Override
	public final MeshInfoListBuilder clone() {
		return copyBuilder();
	}

	/**
	 * Returns false if any mesh is uninitialized. Events are not checked, and the loop visits all
	 * meshes even after a failure.
	 */
	@Override
	public final boolean isInitialized() {

		int j;
		j = 0;
		boolean flag = true;
		// The count is re-read on every pass from whichever form is live, items or itemsBuilder.
		for (; j < (itemsBuilder != null ? itemsBuilder.getCount() : items.size()); j++) {
			MeshInfo mesh = itemsBuilder == null ? (MeshInfo) items
					.get(j) : (MeshInfo) itemsBuilder.getMessage(j);
			if (!mesh.isInitialized()) {
				flag = false;
			}
		}
		return flag;
	}

	@Override
	public final MeshInfoList getDefaultInstanceForType() {
		return MeshInfoList.getDefaultInstance();
	}

	@Override
	public final MeshInfoList build() {
		// Throws UninitializedMessageException when any mesh lacks tileX or tileY.
		return buildChecked();
	}
}
