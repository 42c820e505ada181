/*
 * registers one bean per interface found under the basePackages named on the EnableApi annotation
 * of the importing class. each bean is a proxy of that interface whose calls all go to its own
 * ApiMethodInterceptor, so a TokenSource cache is shared by every caller of one interface bean but
 * not across interfaces.
 */
package com.github.miretor.registry;

import com.github.miretor.annotation.EnableApi;
import com.github.miretor.proxy.ApiMethodInterceptor;

import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.util.ClassUtils;

/**
 * registers a proxy bean for each api interface
 */
public class ApiImportBeanDefinitionRegistry implements ImportBeanDefinitionRegistrar {

	@Override
	public void registerBeanDefinitions(final AnnotationMetadata importingClassMetadata, final BeanDefinitionRegistry registry) {

		// the default check accepts only concrete classes, so it is overridden to accept
		// interfaces instead.
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false) {
			@Override
			protected boolean isCandidateComponent(final AnnotatedBeanDefinition beanDefinition) {

				return beanDefinition.getMetadata().isInterface();

			}
		};
		// with default filters off nothing matches, so this filter lets every scanned type through
		// and no annotation is needed on the interface.
		scanner.addIncludeFilter((reader, factory) -> true);
		for (String basePackage : importingClassMetadata.getAnnotations().get(EnableApi.class).getStringArray("basePackages")) {
			for (BeanDefinition candidate : scanner.findCandidateComponents(basePackage)) {
				Class<?> api = ClassUtils.resolveClassName(candidate.getBeanClassName(), null);
				RootBeanDefinition definition = new RootBeanDefinition(api);
				// an instance supplier keeps Spring from trying to construct the interface.
				definition.setInstanceSupplier(() -> ProxyFactory.getProxy(api, new ApiMethodInterceptor()));
				// the bean name is the interface's fully qualified name.
				registry.registerBeanDefinition(api.getName(), definition);
			}
		}

	}

}
