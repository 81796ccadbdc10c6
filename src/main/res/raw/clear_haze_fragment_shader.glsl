#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTextureSampler;
varying vec2 vTextureCoord;

// Lifts the contrast and saturation that haze takes away.
void main() {
    vec4 color = texture2D(uTextureSampler, vTextureCoord);
    vec3 contrast = (color.rgb - 0.5) * 1.3 + 0.45;
    float gray = dot(contrast, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(clamp(mix(vec3(gray), contrast, 1.2), 0.0, 1.0), color.a);
}
