package com.sydedex.mapapi.map;

import com.a.a.ec;
import com.a.a.ef;
import com.a.a.en;
import com.a.a.eo;
import com.a.a.ep;
import com.a.a.fc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for MeshInfoList. In bitField0, bit 1 means description was set. Bit 2 means items is a
 * private mutable list, and bit 4 means the same for events.
 */
public final class EventListBuilder extends com.a.a.aw implements OverlayHandle {
	private int bitField0;
	private List items;
	private ec itemsBuilder;
	private com.a.a.da description;
	private List events;
	private ec eventsBuilder;

	EventListBuilder() {
		description = com.a.a.da.a;
		items = Collections.emptyList();
		events = Collections.emptyList();
		maybeInitBuilders();
	}

	EventListBuilder(en parent) {
		this(parent, (byte) 0);
	}

	private EventListBuilder(en parent, byte unused) {
		super(parent);
		description = com.a.a.da.a;
		items = Collections.emptyList();
		events = Collections.emptyList();
		maybeInitBuilders();
	}

	/**
	 * The current list and its mutability bit are handed over. After that, events is null and only
	 * eventsBuilder holds the data.
	 */
	private ec getEventsBuilder() {
		if (eventsBuilder == null) {
			eventsBuilder = new ec(events, (0x4 & bitField0) == 4, u(), s());
			events = null;
		}
		return eventsBuilder;
	}

	/**
	 * Throws ef when the built result reports it is not initialized.
	 */
	static MeshInfoList buildParsed(EventListBuilder builder) throws ef {
		MeshInfoList result = builder.buildPartial();
		if (!result.isInitialized()) {
			throw d(result).a();
		}
		return result;
	}

	private EventListBuilder mergeFromMessage(ep message) {
		EventListBuilder builder = this;
		if (message instanceof MeshInfoList){

			builder = mergeFrom((MeshInfoList) message);
		}
		else {
			super.a_6(message);
		}
		return builder;
	}

	/**
	 * Reads tags until tag 0. 10 is field 1 as length-delimited. 19 and 59 are fields 2 and 7 as
	 * groups, read with input.a(2, ...) and input.a(7, ...).
	 */
	private EventListBuilder mergeFromStream(
			com.a.a.bt input,
			eo registry) {
		com.a.a.bb unknownFields = com.a.a.ac
				.a(t());
		int i;
		do {
			i = input.a();
			switch (i) {
			default:
				// Unrecognised tags go to unknownFields. A false return ends the read early, after
				// unknown fields are stored.
				if (!a(input, unknownFields,
						registry, i)) {
					d(unknownFields
							.k());
					v();
					return this;
				}
				break;

			// Tag 0 means end of input. Unknown fields are stored and the loop exits on i == 0.
			case 0: // '\0'
				d(unknownFields
						.k());
				v();
				break;

			case 10: // '\n'
				bitField0 = 0x1 | bitField0;
				description = input
						.j();
				break;

			case 19: // '\023'
				MeshInfoBuilder meshBuilder = MeshInfo
						.newBuilder();
				input.a(2,
						meshBuilder, registry);
				MeshInfo meshinfo = meshBuilder
						.i();
				// Null elements are rejected before being added to the plain list.
				if (itemsBuilder == null) {
					if (meshinfo == null)

						throw new NullPointerException();
					ensureItemsMutable();
					items.add(meshinfo);
					v();
				} else {
					itemsBuilder.a(meshinfo);
				}
				break;

			case 59: // ';'
				ConstructionEventBuilder eventBuilder = ConstructionEvent
						.newBuilder();
				input.a(7,
						eventBuilder, registry);
				ConstructionEvent constructionevent = eventBuilder
						.i();
				if (eventsBuilder == null) {
					if (constructionevent == null)

						throw new NullPointerException();
					ensureEventsMutable();
					events.add(constructionevent);
					v();
				} else {
					eventsBuilder.a(constructionevent);
				}
				break;
			}
		} while (i != 0);
		return this;
	}

	static EventListBuilder create() {
		return new EventListBuilder();
	}

	/**
	 * With alwaysUseFieldBuilders set, both field builders exist from construction. The plain
	 * lists are then null.
	 */
	private void maybeInitBuilders() {
		if (MeshInfoList.alwaysUseFieldBuilders) {
			getItemsBuilder();
			getEventsBuilder();
		}
	}

	/**
	 * Clones by building a partial message and merging it into a fresh builder.
	 */
	private EventListBuilder copyBuilder() {
		return (new EventListBuilder()).mergeFrom(buildPartial());
	}

	/**
	 * Unlike buildPartial, this throws when the result is not initialized.
	 */
	private MeshInfoList buildChecked() {
		MeshInfoList result = buildPartial();
		if (!result.isInitialized()) {
			throw d(result);
		} else {
			return result;
		}
	}

	/**
	 * Lists are handed to the result as unmodifiable and their mutable bit is cleared. The next
	 * add therefore copies first and never changes a built message.
	 */
	final MeshInfoList buildPartial() {
		MeshInfoList result = new MeshInfoList(
				this);
		int i = 0;
		// Only the description bit is carried into result.flags.
		if ((1 & bitField0) == 1)
			i |= 1;
		result.bounds = description;
		if (itemsBuilder == null) {
			if ((2 & bitField0) == 2) {
				items = Collections.unmodifiableList(items);
				bitField0 = -3 & bitField0;
			}
			result.meshes = items;
		} else {
			result.meshes = itemsBuilder.e();
		}
		if (eventsBuilder == null) {
			if ((4 & bitField0) == 4) {
				events = Collections.unmodifiableList(events);
				bitField0 = -5 & bitField0;
			}
			result.labels = events;
		} else {
			result.labels = eventsBuilder.e();
		}
		result.flags = i;
		q();
		return result;
	}

	/**
	 * Copy-on-write: a fresh ArrayList is made only when the list is not already privately owned.
	 */
	private void ensureItemsMutable() {
		if ((2 & bitField0) != 2) {
			items = new ArrayList(items);
			bitField0 = 2 | bitField0;
		}
	}

	private ec getItemsBuilder() {
		if (itemsBuilder == null) {
			itemsBuilder = new ec(items, (2 & bitField0) == 2, u(), s());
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
	protected final com.a.a.ba a() {
		return MeshProto.fieldAccessorTable;
	}

	@Override
	public final fc a_5(com.a.a.bt input,
			eo registry) {
		return mergeFromStream(input, registry);
	}

	@Override
	public final fc a_6(
			ep message) {
		return mergeFromMessage(message);
	}

	/**
	 * Merging the default instance changes nothing.
	 */
	public final EventListBuilder mergeFrom(
			MeshInfoList other) {
		if (other != MeshInfoList
				.getDefaultInstance()) {
			if (other.hasBounds()) {
				com.a.a.da bounds = other
						.getBounds();
				if (bounds == null)

					throw new NullPointerException();
				bitField0 = 1 | bitField0;
				description = bounds;
				v();
			}
			if (itemsBuilder == null) {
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
					v();
				}
			} else if (!other.meshes.isEmpty()) {
				// When d() is true, the field builder is discarded and other's list is taken over
				// as in the plain-list case.
				if (itemsBuilder.d()) {
					itemsBuilder.b();
					itemsBuilder = null;
					items = other.meshes;
					bitField0 = -3 & bitField0;
					itemsBuilder = MeshInfoList.alwaysUseFieldBuilders ? getItemsBuilder()
							: null;
				} else {
					itemsBuilder
							.a(other.meshes);
				}
			}
			if (eventsBuilder == null) {
				if (!other.labels.isEmpty()) {
					if (events.isEmpty()) {
						events = other.labels;
						bitField0 = -5 & bitField0;
					} else {
						ensureEventsMutable();
						events
								.addAll(other.labels);
					}
					v();
				}
			} else if (!other.labels.isEmpty()) {
				if (eventsBuilder.d()) {
					eventsBuilder.b();
					eventsBuilder = null;
					events = other.labels;
					bitField0 = -5 & bitField0;
					eventsBuilder = MeshInfoList.alwaysUseFieldBuilders ? getEventsBuilder()
							: null;
				} else {
					eventsBuilder
							.a(other.labels);
				}
			}
			c(other.t());
		}
		return this;
	}

	@Override
	public final com.a.a.ad b() {
		return MeshInfoList.getDescriptor();
	}

	@Override
	public final com.a.a.cf b(com.a.a.bt input,
			eo registry) {
		return mergeFromStream(input, registry);
	}

	@Override
	public final com.a.a.db b(ep message) {
		return mergeFromMessage(message);
	}

	@Override
	public final com.a.a.cg c_4(com.a.a.bt input,
			eo registry) {
		return mergeFromStream(input, registry);
	}

	@Override
	public final Object clone() {
		return copyBuilder();
	}

	/**
	 * Returns false if any mesh is uninitialized. Events are not checked, and the loop visits all
	 * meshes even after a failure.
	 */
	@Override
	public final boolean d() {

		int j;
		j = 0;
		boolean flag = true;
		for (; j < (itemsBuilder != null ? itemsBuilder.c() : items.size()); j++) {
			MeshInfo mesh = itemsBuilder == null ? (MeshInfo) items
					.get(j) : (MeshInfo) itemsBuilder.a(j);
			if (!mesh.isInitialized()) {
				flag = false;
			}
		}
		return flag;
	}

	@Override
	public final ep f() {
		return MeshInfoList.getDefaultInstance();
	}

	@Override
	public final com.a.a.aw g_3() {
		return copyBuilder();
	}

	@Override
	public final fc h_3() {
		return copyBuilder();
	}

	@Override
	public final ep i() {
		return buildPartial();
	}

	@Override
	public final ep j() {
		return buildChecked();
	}

	@Override
	public final com.a.a.co k() {
		return buildChecked();
	}

	@Override
	public final com.a.a.cg l_2() {
		return copyBuilder();
	}
}
