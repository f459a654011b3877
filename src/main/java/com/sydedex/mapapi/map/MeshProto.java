/*
 * The descriptors of three message types and two enums are built once, when the class is first
 * loaded, as a single FileDescriptor in package Mesh. The message and builder classes read the
 * message descriptors from here. field() derives each label: required where marked, groups
 * repeated and everything else optional. The enum value lists are read from the Java enums
 * SpeedLevel and TrafficEventType, so changing a constant there changes the descriptor. The field
 * numbers here must match the tags the builders parse, for example mesh as group 2 and tags 19 and
 * 20.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumDescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumValueDescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

/**
 * The descriptors of the traffic messages (package Mesh), built from their field numbers and
 * types. The runtime builds a field accessor table by reflection on the accessors protoc
 * generates (getX, setX, hasX, clearX and the list forms), which these classes do not have, so
 * the tables are left out: the messages write themselves (writeTo) and are read by their builders,
 * and reflection (getAllFields, toString) is not offered.
 */
final class MeshProto {
    /**
     * Filled by position from getMessageTypes: index 0 MeshInfoList, 1 MeshInfo, 2
     * ConstructionEvent, matching the order of the addMessageType calls below.
     */
    static final Descriptors.Descriptor internal_static_Mesh_MeshInfoList_descriptor;
    static final Descriptors.Descriptor meshInfoDescriptor;
    static final Descriptors.Descriptor constructionEventDescriptor;
    /**
     * internalGetFieldAccessorTable in MeshInfo and the builders returns these values as they are,
     * so those calls yield null.
     */
    static final GeneratedMessage.FieldAccessorTable internal_static_Mesh_MeshInfoList_fieldAccessorTable = null;
    static final GeneratedMessage.FieldAccessorTable meshInfoAccessorTable = null;
    static final GeneratedMessage.FieldAccessorTable constructionEventAccessorTable = null;

    static {
        // Type names with a leading dot are fully qualified within package Mesh and must name a
        // message or enum declared in this same file, since no dependencies are passed.
        FileDescriptorProto file = FileDescriptorProto.newBuilder().setName("mesh.proto").setPackage("Mesh")
                .addMessageType(DescriptorProto.newBuilder().setName("MeshInfoList")
                        .addField(field("bounds", 1, FieldDescriptorProto.Type.TYPE_BYTES, null, false))
                        .addField(field("mesh", 2, FieldDescriptorProto.Type.TYPE_GROUP, ".Mesh.MeshInfo", false))
                        .addField(field("event", 7, FieldDescriptorProto.Type.TYPE_GROUP, ".Mesh.ConstructionEvent", false)))
                .addMessageType(DescriptorProto.newBuilder().setName("MeshInfo")
                        .addField(field("tileX", 3, FieldDescriptorProto.Type.TYPE_INT32, null, true))
                        .addField(field("tileY", 4, FieldDescriptorProto.Type.TYPE_INT32, null, true))
                        .addField(field("speedLevel", 5, FieldDescriptorProto.Type.TYPE_ENUM, ".Mesh.SpeedLevel", false))
                        .addField(field("length", 6, FieldDescriptorProto.Type.TYPE_INT32, null, false)))
                .addMessageType(DescriptorProto.newBuilder().setName("ConstructionEvent")
                        .addField(field("timeMillis", 8, FieldDescriptorProto.Type.TYPE_INT64, null, false))
                        .addField(field("name", 9, FieldDescriptorProto.Type.TYPE_STRING, null, false))
                        .addField(field("description", 10, FieldDescriptorProto.Type.TYPE_STRING, null, false))
                        .addField(field("address", 11, FieldDescriptorProto.Type.TYPE_STRING, null, false))
                        .addField(field("level", 12, FieldDescriptorProto.Type.TYPE_INT32, null, false))
                        .addField(field("payload", 13, FieldDescriptorProto.Type.TYPE_BYTES, null, false))
                        .addField(field("latitude", 14, FieldDescriptorProto.Type.TYPE_DOUBLE, null, false))
                        .addField(field("longitude", 15, FieldDescriptorProto.Type.TYPE_DOUBLE, null, false))
                        .addField(field("altitude", 16, FieldDescriptorProto.Type.TYPE_DOUBLE, null, false))
                        .addField(field("category", 17, FieldDescriptorProto.Type.TYPE_ENUM, ".Mesh.TrafficEventType", false)))
                .addEnumType(enumType("SpeedLevel", SpeedLevel.values()))
                .addEnumType(enumType("TrafficEventType", TrafficEventType.values()))
                .build();
        try {
            // buildFrom checks cross-references such as .Mesh.SpeedLevel and duplicate numbers. It
            // throws DescriptorValidationException when a check fails.
            Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]);
            internal_static_Mesh_MeshInfoList_descriptor = descriptor.getMessageTypes().get(0);
            meshInfoDescriptor = descriptor.getMessageTypes().get(1);
            constructionEventDescriptor = descriptor.getMessageTypes().get(2);
        } catch (Descriptors.DescriptorValidationException e) {
            // An unchecked exception from a static block makes class loading fail with
            // ExceptionInInitializerError, and later use of the class fails too.
            throw new IllegalStateException(e);
        }
    }

    private static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Type type, String typeName,
            boolean required) {
        // required is tested first, then the type. Example: tileX with required true gives
        // LABEL_REQUIRED, mesh as TYPE_GROUP gives LABEL_REPEATED, and length gives
        // LABEL_OPTIONAL.
        FieldDescriptorProto.Builder field = FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setType(type)
                .setLabel(required ? FieldDescriptorProto.Label.LABEL_REQUIRED
                        : type == FieldDescriptorProto.Type.TYPE_GROUP ? FieldDescriptorProto.Label.LABEL_REPEATED
                                : FieldDescriptorProto.Label.LABEL_OPTIONAL);
        // typeName is null for scalar fields; messages, groups and enums need it to resolve their
        // type.
        return typeName == null ? field.build() : field.setTypeName(typeName).build();
    }

    private static EnumDescriptorProto enumType(String name, Enum<?>[] values) {
        EnumDescriptorProto.Builder type = EnumDescriptorProto.newBuilder().setName(name);
        for (Enum<?> value : values) {
            // Each constant must implement Internal.EnumLite, or the cast throws
            // ClassCastException while the class loads.
            type.addValue(EnumValueDescriptorProto.newBuilder().setName(value.name())
                    .setNumber(((com.google.protobuf.Internal.EnumLite) value).getNumber()));
        }
        return type.build();
    }
}
