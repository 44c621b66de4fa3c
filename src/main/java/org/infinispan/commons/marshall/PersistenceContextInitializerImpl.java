/*
 * Sets up a ProtoStream SerializationContext for the persistence commons types named in
 * OriginatingClasses. The schema text is read from a classpath resource and registered under the
 * name that getProtoFileName returns. registerMarshallers then adds one generated marshaller for
 * each of those types. Both register methods only change the context they are given and keep no
 * state of their own.
 */
package org.infinispan.commons.marshall;

import org.infinispan.protostream.FileDescriptorSource;
import org.infinispan.protostream.SerializationContext;
import org.infinispan.protostream.annotations.impl.OriginatingClasses;

@OriginatingClasses({
      "org.infinispan.commons.dataconversion.MediaType",
      "org.infinispan.commons.marshall.WrappedByteArray",
      "org.infinispan.commons.util.KeyValueWithPrevious",
      "org.infinispan.counter.api.CounterConfiguration",
      "org.infinispan.counter.api.CounterState",
      "org.infinispan.counter.api.CounterType",
      "org.infinispan.counter.api.Storage"
})
public class PersistenceContextInitializerImpl implements PersistenceContextInitializer {

   @Override
   public String getProtoFileName() {
      return "persistence.commons.proto";
   }

   @Override
   public String getProtoFile() {
      // The leading slash makes the path absolute, so it is resolved from the classpath root
      // through this class. Its file name matches getProtoFileName.
      return FileDescriptorSource.getResourceAsString(getClass(), "/proto/generated/persistence.commons.proto");
   }

   @Override
   public void registerSchema(SerializationContext serCtx) {
      // The name and the text come from the two getters, so a rename of the resource must change
      // getProtoFileName and getProtoFile together.
      serCtx.registerProtoFiles(org.infinispan.protostream.FileDescriptorSource.fromString(getProtoFileName(), getProtoFile()));
   }

   @Override
   public void registerMarshallers(SerializationContext serCtx) {
      // Seven marshallers are registered here, one for each of the seven classes in
      // OriginatingClasses. Each call creates new instances.
      serCtx.registerMarshaller(new org.infinispan.commons.dataconversion.MediaType$___Marshaller_f2fc301543ca54d0326b5d8ce3b7199226a678253252e7ac46f1fad54bd90568());
      serCtx.registerMarshaller(new org.infinispan.commons.util.KeyValueWithPrevious$___Marshaller_77f744431c728652c86d2a31b967de3b5ea4d523d8f930a71d040ffa7983bb7f());
      serCtx.registerMarshaller(new org.infinispan.counter.api.CounterConfiguration$___Marshaller_200ccbe7f9bd55cd3d0f90bae5ea29adc0a29590c936038020329c50ede7e29f());
      serCtx.registerMarshaller(new org.infinispan.counter.api.CounterState$___Marshaller_93aa5d27c0d57954ec79247b055254b02d5c87a64e0764e392772b387eb7542d());
      serCtx.registerMarshaller(new org.infinispan.counter.api.Storage$___Marshaller_ed04a8616efd062a7c88e9e578efa97c99224ac3211dd20ca76376455f84a9ae());
      serCtx.registerMarshaller(new org.infinispan.commons.marshall.WrappedByteArray$___Marshaller_dd5f1f82b70f419159a02b94c2ffa39a035efa36bc3f94e3bec8f1fb78d5e078());
      serCtx.registerMarshaller(new org.infinispan.counter.api.CounterType$___Marshaller_4dd4ef0972bf79fd96da56b8ce9348d84b1c42596acd7df3abf86c5e467887f5());
   }

}
